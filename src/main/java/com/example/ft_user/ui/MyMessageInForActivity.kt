/*
 * Shows the content of a single message. initData reads the "id" extra and then calls getData,
 * which launches a coroutine on scope that fetches with UserDataHelp.toInformationData(id),
 * unwraps it with executeRequest and writes the content into contentTv. onDestroy cancels the
 * scope.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyMessageInForActivity:BaseActivity(),View.OnClickListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }

    var id:String = ""

    private val scope = MainScope()


    override fun initContentLayoutId(): Int = R.layout.activity_my_message_in_for

    override fun initData() {
        super.initData()

        titleTv.text = "详情"
        // If the extra is absent, toString() on the null String? gives the text "null", and that
        // text becomes the id sent to the request.
        id = intent.getStringExtra("id").toString()
        back.setOnClickListener(this)

        getData()
    }

    fun getData(){
        scope.launch {
            val result = UserDataHelp.toInformationData(id)
            val success = executeRequest(result)
            // A null result leaves contentTv as the layout defined it.
            success?.let {
                findViewById<TextView>(R.id.contentTv).text = it.data.content
            }
        }
    }


    override fun onClick(p0: View?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
