/*
 * Shows a screen with a back button, a fixed title and a text view filled from the server.
 * initData wires back to finish and calls getData, which sends a GET with genre=trumpet on
 * OkHttp's worker thread, parses the JSON into ProtocolBeans with Gson and posts data.content to
 * inforsTv on the UI thread. A failure at any step is logged or ignored, and the text view keeps
 * its layout text.
 */
package com.example.ft_publish.ui

import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_publish.R
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.ProtocolBeans
import com.example.lib_base.ext.loge

import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.kotlin.base.data.net.RetrofitFactory

class AccountExplainActivity : BaseActivity() {
    /**
     * Lazy, so the lookup happens on first access in initData rather than at construction, before
     * any layout exists.
     */
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }

    override fun initContentLayoutId() = R.layout.activity_account_explain
    override fun initData() {
        super.initData()
        back.setOnClickListener {
            finish()
        }
        titleTv.text = "申请小号说明"

        getData()

    }

    fun getData() {
        val client = OkHttpClient()
        // The string returned here must parse as an HTTP or HTTPS URL, or toHttpUrlOrNull yields
        // null and the !! throws.
        val builderUrl = RetrofitFactory.onServer("http://app.publisher.example/xhouse/protocol/protocol/loadOne")
        val httpUrl = builderUrl.toHttpUrlOrNull()!!.newBuilder()
        // The only query parameter, appended to the loadOne path.
        httpUrl.addQueryParameter("genre", "trumpet")
        val request = Request.Builder()
            .get()
            .url(httpUrl.build())
            .header("Content-Type", "application/json")
            .build()
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why the
        // view update below goes through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas", e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                loge("qnyaas", "88888")
                // string() reads the whole body and can be called only once; a null body skips
                // parsing and the UI update.
                response.body?.string()?.let { res ->
                    val editJson = Gson()
                    var searchCityRes = try {
                        editJson.fromJson(
                            res,
                            ProtocolBeans::class.java
                        )
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString())
                        // Leaves onResponse early, so malformed JSON never reaches the UI.
                        return
                    }
                    runOnUiThread {
                        try {
                            // Gson ignores Kotlin non-null types, so data can be null here; the
                            // catch turns that into leaving the text unchanged.
                            findViewById<TextView>(R.id.inforsTv).text = searchCityRes.data.content
                        } catch (e: Exception) {

                        }
                    }
                }

            }
        })

    }
}
