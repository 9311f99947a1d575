package com.example.lib_base.utils

import android.content.Context
import android.content.Intent
import com.example.network.NetWorkConstant

/**
 * 系统分享：用系统的分享面板把应用链接分享出去（文字 + 链接）。
 */
class AndroidShareUtils(val context: Context) {

    /**
     * Opens the system chooser with an ACTION_SEND text: a short line and the app's link, which is
     * the server address the app runs against (system property app.base.url, else
     * NetWorkConstant.BASE_URL).
     */
    fun shareIv() {
        val link = System.getProperty("app.base.url", NetWorkConstant.BASE_URL)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "示例应用")
            putExtra(Intent.EXTRA_TEXT, "我在示例应用看到了不错的内容，快来看看吧：$link")
        }
        val chooser = Intent.createChooser(intent, "分享到")
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
