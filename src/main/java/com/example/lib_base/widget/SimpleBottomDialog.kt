/*
 * Setup runs once in onCreate in a fixed order: no-title feature, content from dialogLayout(),
 * window styling, then initView(). That order lets initView find the layout's views, and the
 * window is bottom-anchored at full width before the first show. start() runs from onStart on
 * every show, after that setup.
 */
package com.example.lib_base.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes

/**
 * 从底部弹出、占满屏幕宽度的对话框基类，用法与 SimpleDialog 相同：
 * 第一次 show() 时加载 dialogLayout() 的布局并调用 initView()，每次 show() 时调用 start()
 */
abstract class SimpleBottomDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(dialogLayout())
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initView()
    }

    override fun onStart() {
        super.onStart()
        start()
    }

    /**
     * 对话框的布局 id
     */
    @LayoutRes
    abstract fun dialogLayout(): Int

    /**
     * 布局加载后调用一次：找控件、设置监听
     */
    abstract fun initView()

    /**
     * 每次显示时调用：把数据填到控件上
     */
    abstract fun start()
}
