/*
 * Builds a verification-code countdown Handler, with matching versions for BaseActivity and
 * Fragment receivers. Each message with what == 1 shows the seconds left and calls sendDelayed
 * while the count is above zero. At zero it re-enables the button, restores the label and resets
 * the count. The handler only re-enables the button and never disables it.
 */
package com.example.ft_login.ext

import android.os.Handler
import android.os.Message
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.ht.mytest02.ui.activity.BaseActivity

/*登陆倒计时*/
fun BaseActivity.countDownHandler(
    count_down_button: RelativeLayout,
    count_down: TextView,
    sendDelayed: () -> Unit
): Handler {
    // The callback captures this counter, so it persists across messages. From 59, the label runs
    // from 59 s down to 1 s, and the 60th message resets it.
    var num = 59
    return Handler(object : Handler.Callback {
        override fun handleMessage(it: Message): Boolean {
            if (it.what == 1) {
                if (num > 0) {
                    count_down.text = "$num s"
                    num--
                    sendDelayed()
                } else {
                    count_down_button.isEnabled = true
                    num = 59
                    count_down.text = "获取验证码"
                }
            }
            // Returning false also runs Handler.handleMessage, which does nothing for a plain
            // Handler.
            return false
        }
    })
}

/**
 * Same countdown for a Fragment; each returned Handler has its own counter.
 */
fun Fragment.countDownHandler(
    count_down_button: RelativeLayout,
    count_down: TextView,
    sendDelayed: () -> Unit
): Handler {
    var num = 59
    return Handler(object : Handler.Callback {
        override fun handleMessage(it: Message): Boolean {
            if (it.what == 1) {
                if (num > 0) {
                    count_down.text = "$num s"
                    num--
                    sendDelayed()
                } else {
                    count_down_button.isEnabled = true
                    num = 59
                    count_down.text = "获取验证码"
                }
            }
            return false
        }
    })

}
