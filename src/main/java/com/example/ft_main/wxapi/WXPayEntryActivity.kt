package com.example.ft_main.wxapi

import android.app.Activity
import android.os.Bundle

/**
 * The screen WeChat opens in the app's package to hand back a payment result (what
 * lib_wx_annotations' PayEntryGenerator would generate). For now it takes no result and closes.
 */
class WXPayEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
