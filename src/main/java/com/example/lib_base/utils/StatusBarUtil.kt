/*
 * Adjusts the status bar through window flags and systemUiVisibility bits. transparencyBar lays
 * the content under a transparent bar (API 21+), and lightStatusBar switches to dark icons (API
 * 23+). fitSystemBar keeps the content clear of the bar through fitsSystemWindows on the content
 * root. Each call ORs bits in or masks them out, so other flags stay as they were.
 */
package com.example.lib_base.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * 状态栏工具类
 */
object StatusBarUtil {

    /**
     * 透明状态栏：内容延伸到状态栏下面，状态栏背景透明
     */
    @JvmStatic
    fun transparencyBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            // While FLAG_TRANSLUCENT_STATUS is set, statusBarColor is ignored, so it is cleared
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // statusBarColor takes effect only when this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * 状态栏黑色字体、图标（用于浅色背景）
     */
    @JvmStatic
    fun statusBarLightMode(activity: Activity) {
        lightStatusBar(activity, true)
    }

    /**
     * 设置状态栏字体、图标的颜色
     *
     * @param dark true：黑色字体、图标；false：白色字体、图标
     */
    @JvmStatic
    fun lightStatusBar(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (dark) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clears only the light-bar bit; for example, flags 0x2400 become 0x0400.
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * 透明状态栏，同时让页面内容留出状态栏的高度，不被状态栏遮住
     */
    @JvmStatic
    fun fitSystemBar(activity: Activity) {
        transparencyBar(activity)
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Child 0 is the activity's own layout root; the call returns quietly if no content has
        // been set yet.
        val root = content.getChildAt(0) ?: return
        root.fitsSystemWindows = true
        root.requestApplyInsets()
    }
}
