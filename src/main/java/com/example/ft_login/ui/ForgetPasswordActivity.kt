/*
 * Collects a phone number, SMS code and a new password typed twice, then sends a password-reset
 * request. Tapping the code button reads the phone, disables the button, starts a countdown
 * through a lazily built handler, and requests an SMS code. Submit checks the fields in a fixed
 * order and stops at the first empty or mismatched one with a toast. Only once every check passes
 * does it launch the reset request on the main-scope coroutine, finishing the screen on success.
 * onDestroy cancels that scope and clears pending handler messages so neither outlives the
 * activity.
 */
package com.example.ft_login.ui

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_login.R
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.network.executeRequest
import com.example.network.simpleExecuteRequest
import com.example.usercenter.net.DataHelper
import com.example.ft_login.ext.countDownHandler

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ForgetPasswordActivity : BaseActivity(),View.OnClickListener {

    val back by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }

    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }

    // Drives the countdown shown on the "get code" button
    private val handler by lazy {
        // The views are looked up on first use of the handler, which happens after the content
        // layout is set, so the lookups find them.
        val view1 = findViewById<RelativeLayout>(R.id.count_down_buttons)
        val view2 = findViewById<TextView>(R.id.count_downs)
        // The callback posts message 1 again after 1000 ms through sendDelayed, keeping the
        // countdown ticking once per second.
        countDownHandler(view1,view2) {
            sendDelayed()
        }
    }



    /**
     * Filled from the EditTexts before each use; netSubmit reads them, so it relies on toSubmit
     * having assigned all four first.
     */
    lateinit var phone : String
    lateinit var verification : String
    lateinit var password : String
    lateinit var password_next : String

    /**
     * Coroutines in this scope run on the main thread, so toast and finish can be called directly
     * from them.
     */
    private val scope = MainScope()

    override fun initContentLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initData() {
        super.initData()
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.submitBtn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.count_down_buttons).setOnClickListener(this)
        titleTv.text = "忘记密码"
        phone = findViewById<EditText>(R.id.et_phones).text.toString()

    }

    fun toSubmit(){
        phone = findViewById<EditText>(R.id.et_phones).text.toString()
        verification = findViewById<EditText>(R.id.et_verifications).text.toString()
        password = findViewById<EditText>(R.id.et_passwords).text.toString()
        password_next = findViewById<EditText>(R.id.et_password_nexts).text.toString()
        if(phone.isEmpty()){
            toast("请输入手机号")
            return
        }
        if(verification.isEmpty()){
            toast("请输入验证码")
            return
        }
        if(password.isEmpty()){
            toast("请输入密码")
            return
        }
        // The second password must be non-empty and match the first. The request carries the first
        // password alone.
        if(password_next.isEmpty()){
            toast("请再次输入密码")
            return
        }
        if(password != password_next){
            toast("两次输入的密码不一致")
            return
        }
        netSubmit()
    }

    fun netSubmit(){
        // Only the first password is sent; password_next is used only for the match check.
        scope.launch {
            loge("data","$phone  :::  $verification")
            val simpleExecuteRequest = this@ForgetPasswordActivity.simpleExecuteRequest(DataHelper.forgetThePassword(phone, verification, password))
            // Any non-success result shows nothing here and leaves the screen open.
            if (simpleExecuteRequest is NetResult.Success) {
                toast(simpleExecuteRequest.data.msg.toString())
                finish()
            }
        }
    }


    private fun beginCountDown(mRlGetCode: RelativeLayout) {
        mRlGetCode.isEnabled = false
        // The first tick comes after 100 ms; later ticks are 1000 ms apart via sendDelayed.
        handler.sendEmptyMessageDelayed(1, 100)
    }



    internal fun sendDelayed() {
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    override fun onDestroy() {
        // Cancelling first stops pending requests from calling toast or finish on a destroyed
        // activity; clearing with null drops every queued countdown message.
        scope.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    suspend fun toCode(){
        // With an empty phone a toast is shown and nothing else happens. Otherwise the countdown
        // starts before the request is sent, so the button stays disabled even if sending fails.
        phone = findViewById<EditText>(R.id.et_phones).text.toString()
        if (phone.isEmpty()) {
            BaseApplication.context?.toast("请输入手机号")
        } else {
            val view = findViewById<RelativeLayout>(R.id.count_down_buttons)
            beginCountDown(view)
            scope.launch {
                val executeRequest = executeRequest(DataHelper.toSendNote(phone))
                if(executeRequest is NetResult.Success){
                    loge("coolroomtag", "smscode sent")
                }

            }
        }
    }
    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            R.id.submitBtn -> toSubmit()
            // toCode is a suspend function, so it has to be started from a coroutine.
            R.id.count_down_buttons -> scope.launch { toCode() }
        }

    }
}
