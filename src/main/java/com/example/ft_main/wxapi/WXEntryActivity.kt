package com.example.ft_main.wxapi

import android.app.Activity
import android.os.Bundle

/**
 * The screen WeChat opens in the app's package to hand back a sign-in or share result (what
 * lib_wx_annotations' EntryGenerator would generate). For now it takes no result and closes.
 */
class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
