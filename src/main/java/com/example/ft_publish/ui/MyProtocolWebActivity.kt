/*
 * Shows a title bar and a WebView, and loads one of two fixed agreement pages chosen by the title
 * passed in the launching intent. The views are found by id on first access. initData reads the
 * extras, shows the title, makes back finish the activity, then loads the page.
 */
package com.example.ft_publish.ui

import android.text.TextUtils
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_publish.R
import com.example.ht.mytest02.ui.activity.BaseActivity

/**
 * 功能：按标题加载对应的协议网页
 */
class MyProtocolWebActivity : BaseActivity(){

    val back by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }

    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }

    val protocolWebView by lazy {
        findViewById<WebView>(R.id.protocolWebView)
    }


    var theTitle = ""

    var tag = ""

    override fun initContentLayoutId(): Int {
        return R.layout.activity_my_protocol_web
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes the text "null" through toString, which falls through to the
        // default page.
        theTitle = intent.getStringExtra("titles").toString()
        tag = intent.getStringExtra("tag").toString()

        titleTv.text = theTitle

        back.setOnClickListener {
            finish()
        }

        when {
            // Titles are compared exactly. Any other title, including "null", loads the user
            // agreement page.
            TextUtils.equals(theTitle,"炫房网服务协议") -> {
                protocolWebView.loadUrl("http://admin.app-host.example/web-page/user_agreement.html")
            }
            TextUtils.equals(theTitle,"隐私协议") -> {
                protocolWebView.loadUrl("http://admin.app-host.example/web-page/privacy_policy.html")
            }
            else -> {
                protocolWebView.loadUrl("http://admin.app-host.example/web-page/user_agreement.html")
            }
        }



    }


}
