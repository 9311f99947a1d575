/*
 * Binds a phone number to an account: the user enters a phone number, requests a verification
 * code, then submits both. initData reads the login details from the launching intent and wires
 * clicks to onClick. The send-code path disables its button, starts a handler-driven countdown and
 * requests the code. The submit path sends the bind request on the MainScope and, on a result,
 * stores the phone, saves any returned tokens and leaves the screen. onDestroy cancels the scope
 * and clears pending countdown messages.
 */
package com.example.ft_login.ui

import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.basesupport.utils.ShareUtils
import com.example.ft_login.R
import com.example.ft_login.UserManager
import com.example.ft_login.ext.countDownHandler
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.ext.toast
import com.example.lib_base.provider_impl.main.TheMainProvider
import com.example.network.executeRequest
import com.example.usercenter.net.DataHelper

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 类说明  绑定手机号
 */

class BindCodeActivity : BaseActivity(), View.OnClickListener {

    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    var loginName: String = ""
    /**
     * Assigned from the input field in toCode or toSubmit before any read.
     */
    lateinit var phone: String
    var authCode: String = ""
    var checkMode: String = ""
    var username: String = ""
    var userHead: String = ""

    /**
     * Keeps a reference to the activity for use inside coroutine lambdas, where this would not be
     * the activity.
     */
    var context: BindCodeActivity = this

    private val scope = MainScope()

    override fun initContentLayoutId(): Int {
        return R.layout.activity_bind_code
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes the text "null" through Kotlin's nullable toString, not an empty
        // string.
        checkMode = intent.getStringExtra("tag").toString()
        loginName = intent.getStringExtra("loginName").toString()
        username = (intent.getStringExtra("username") as String?).toString()
        userHead = (intent.getStringExtra("userHead") as String?).toString()
        back.setOnClickListener(this)
        titleTv.text = "绑定手机号"
        findViewById<RelativeLayout>(R.id.submitBtn9).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.count_down_buttons9).setOnClickListener(this)
    }

    //倒计时
    private val handler: Handler by lazy {
        // The callback calls sendDelayed, which posts message 1 one second later, so each handled
        // tick can schedule the next.
        countDownHandler(
            count_down_button = findViewById<RelativeLayout>(R.id.count_down_buttons9),
            count_down = findViewById(R.id.count_downs9)
        ) {
            sendDelayed()
        }
    }

    internal fun sendDelayed() {
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    //发送验证码
    suspend fun toCode() {
        phone = findViewById<EditText>(R.id.et_phones9).text.toString()
        if (phone.isEmpty()) {
            BaseApplication.context?.toast("请输入手机号")
            return
        }

        val text = findViewById<RelativeLayout>(R.id.count_down_buttons9)
        // The button is disabled and the first tick runs after 100 ms; later ticks come every 1000
        // ms through sendDelayed.
        beginCountDown(text)
        DataHelper.toSendNote(phone)
    }

    private fun beginCountDown(text: RelativeLayout) {
        text.isEnabled = false
        handler.sendEmptyMessageDelayed(1, 100)
    }

    //提交
    fun toSubmit() {
        phone = findViewById<EditText>(R.id.et_phones9).text.toString()
        authCode = findViewById<EditText>(R.id.et_verifications9).text.toString()
        if (phone.isEmpty()) {
            toast("请填写手机号")
            return
        }
        if (authCode.isEmpty()) {
            toast("请填验证码")
            return
        }
        // Runs on the MainScope, so a request still pending when onDestroy cancels the scope is
        // dropped.
        scope.launch {
            executeRequest(
                DataHelper.suBindCode(
                    loginName, phone, authCode, checkMode, username, userHead
                )
            )?.let { result ->
                ShareUtils.putString("phones", phone)
                // The phone is stored for any non-null result, but tokens are saved and the main
                // screen opened only when data is present.
                result.data?.let { bean ->
                    UserManager.save(
                        refresh = bean.refresh,
                        id = bean.id,
                        token = bean.token
                    )
                    TheMainProvider.showMainActive(context)
                }
                // Finishes for every non-null result, including one without data; a null result
                // leaves the screen open.
                context.finish()
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        // Passing null removes every pending tick, so the countdown stops with the activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            R.id.submitBtn9 -> toSubmit()
            R.id.count_down_buttons9 -> {
                // toCode is a suspend function, so it has to be launched in a coroutine.
                scope.launch { toCode() }
            }
        }
    }
}
