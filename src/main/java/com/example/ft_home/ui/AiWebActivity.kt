/*
 * Shows a titled screen whose web view loads an address fetched at runtime from a remote
 * dictionary. initData sets the title and back button, configures the WebView, then launches a
 * coroutine that requests the "dict_app_upgrade_config" entries and loads the value of any entry
 * labelled "ai". The coroutine scope lives as long as the activity and is cancelled in onDestroy.
 */
package com.example.ft_home.ui

import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.DictTypeBeans
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.loge
import com.example.lib_base.net.base.NetResult
import com.example.network.executeRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AiWebActivity : BaseActivity() {
    /**
     * findViewById runs on first access, so these views must not be read before the content view
     * is set.
     */
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    val protocolWebView: WebView by lazy { findViewById(R.id.protocolWebView) }
    var theTitle = ""
    /**
     * MainScope uses the main dispatcher, so the loadUrl call inside the coroutine runs on the UI
     * thread.
     */
    private val scope = MainScope()

    override fun initContentLayoutId(): Int {
        return R.layout.activity_ai_service_web
    }

    override fun initData() {
        super.initData()
        theTitle = "AI服务"
        titleTv.text = theTitle
        back.setOnClickListener {
            finish()
        }
        val webSettings: WebSettings = protocolWebView.settings
        // 允许js执行
        webSettings.javaScriptEnabled = true
        // 应用可以通过本地存储来提供更好的用户体验。默认情况下是禁用本地存储的
        webSettings.domStorageEnabled = true
        // 设置混合内容模式为兼容模式，HTTPS页面中仍可加载HTTP图片和媒体，但不加载HTTP脚本等活动内容
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // 从升级配置字典中查找AI服务地址并加载
        scope.launch {
            val loadByType = DataHelper.loadByType("dict_app_upgrade_config")
            // A null or non-success result leaves the web view blank.
            val result: NetResult<List<DictTypeBeans>>? = executeRequest(loadByType)
            (result as? NetResult.Success)?.let { list ->
                if ((list.data?.size ?: 0) > 0) {
                    list.data!!.forEach {
                        // Each matching entry triggers loadUrl in list order, so if several are
                        // labelled "ai" the last one ends up shown.
                        if (TextUtils.equals(it.label, "ai")) {
                            loge("coolroomtag", it.label + " value is " + it.value)
                            protocolWebView.loadUrl(it.value)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending request from later touching the destroyed web view.
        scope.cancel()
    }
}
