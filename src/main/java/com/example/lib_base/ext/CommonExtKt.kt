/*
 * Holds small Android helpers for phone checks, a verification countdown, toasts, logging, click
 * and visibility shortcuts, and slide animations. The plain-parameter functions with @JvmName
 * forward to the extensions, so Java callers get distinctly named entry points. setVisible builds
 * on the yes/otherwise helpers.
 */
@file:JvmName("CommonExtKt")

package com.example.lib_base.ext

import android.content.Context
import android.os.Handler
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.ui.BaseFragment
import java.util.regex.Pattern

/**
 * 是否手机号包含正则表达式
 */
fun String.isPhone() : Boolean{
    // Only 11-character strings are tested; any other length gives false without running the
    // pattern, which must match the whole string.
    return if (this.length == 11){
        val regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}\$"
        Pattern.matches(regex,this);
    }else{
        false
    }


}

fun EditText.showMax() {
    inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
    gravity = Gravity.TOP
    setSingleLine(false)
    setHorizontallyScrolling(false)
}

@JvmName("showMaxOf")
fun showMax(editText: EditText) {
    editText.showMax()
}

/**
 * Handler回调接口封装
 */
fun BaseActivity.countDownHandler(count_down_button: RelativeLayout, count_down: TextView, sendDelayed:() -> Unit): Handler{
    // count is captured by the callback and shared across messages. Each what==1 message shows the
    // value, decrements it and calls sendDelayed so the caller can post the next message. Starting
    // at 59, the 60th message finds 0, re-enables the button, restores the label and resets the
    // count to 59.
    var count = 59
   return  Handler(Handler.Callback {
        if (it.what==1){
            if (count > 0){
                count_down.text = "${count} s"
                count--
                sendDelayed()
            } else {
                count_down_button.isEnabled = true
                count = 59
                count_down.text = "获取验证码"
            }
        }
        // Returning false lets the Handler also run its own handleMessage.
        false
    })
}

fun Context.toast(msg: String) {
    // The toast uses the application context, not the receiver.
    val toast = Toast.makeText(BaseApplication.context,msg,Toast.LENGTH_LONG)
    toast.setGravity(Gravity.CENTER,0,0)
    toast.show()
}

@JvmName("toastIn")
fun toast(context: Context, msg: String) {
    context.toast(msg)
}

fun BaseFragment.toast(msg: String) {
    val toast = Toast.makeText(BaseApplication.context,msg,Toast.LENGTH_LONG)
    toast.setGravity(Gravity.CENTER,0,0)
    toast.show()
}

fun loge(tag: String, msg: String) {
    Log.e(tag,msg)
}

@JvmName("logeWithTag")
fun String.loge(msg: String) {
    loge(this, msg)
}

fun View.onClick(listener: View.OnClickListener): View {
    setOnClickListener(listener)
    return this
}

fun View.onClick(method: () -> Unit): View {
    setOnClickListener {
        method()
    }
    return this
}

inline fun View.setVisible(visible: Boolean) {
    // A false value maps to GONE, not INVISIBLE.
    visibility = visible.yes { View.VISIBLE }.otherwise { View.GONE }
}

@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) {
    view.setVisible(visible)
}

infix fun ImageView.isVisibility(tag: Int): Boolean {
    var flat = false
    when(tag){
        0 -> visibility = View.GONE
        1 -> visibility = View.VISIBLE
    }
    // Returns true only for tag 0. Any value other than 0 or 1 leaves visibility unchanged and
    // returns false.
    flat=tag==0
    return flat
}

//获取在当前布局顶部起始位置开始动画
fun Context.findStartAnimation(): TranslateAnimation{
    // Y moves from minus one own height to zero over 500 ms, so the view slides down into place.
    // REVERSE only takes effect if a repeat count is set.
    val findStartAnimation=TranslateAnimation(Animation.RELATIVE_TO_SELF,0F,Animation.RELATIVE_TO_SELF,0F,Animation.RELATIVE_TO_SELF, -1F,Animation.RELATIVE_TO_SELF, -0f)
    findStartAnimation!!.repeatMode=Animation.REVERSE
    findStartAnimation.duration=500
    return findStartAnimation

}
//获取在当前布局底部起始位置开始动画
fun Context.findStopAnimation(): TranslateAnimation{
    // Y moves from zero to minus one own height, so the view slides up out of its place.
    val findStopAnimation= TranslateAnimation(Animation.RELATIVE_TO_SELF,0F,Animation.RELATIVE_TO_SELF,0F,Animation.RELATIVE_TO_SELF, 0F,Animation.RELATIVE_TO_SELF,-1F)
    findStopAnimation!!.repeatMode=Animation.REVERSE
    findStopAnimation.duration=500
    return findStopAnimation
}
