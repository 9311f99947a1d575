/*
 * Screen for changing the account's phone number: the user requests an SMS code for the old number
 * and for the new number, then submits both numbers with their codes. Each request button disables
 * itself, starts its own countdown handler and sends the code request through OkHttp
 * asynchronously, with this activity as the callback. The final submit runs in a main-thread
 * coroutine scope. onDestroy cancels that scope and clears both handlers' pending messages.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.ext.countDownHandler
import com.example.lib_base.ext.otherwise
import com.example.lib_base.ext.toast
import com.example.lib_base.ext.yes
import com.example.lib_base.net.base.NetResult
import com.example.network.executeRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import com.kotlin.base.data.net.RetrofitFactory

class ChangePhoneActivity : BaseActivity(), View.OnClickListener, Callback {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }

    /**
     * Launched coroutines run on the main thread, so the submit result can be toasted directly.
     */
    private val scope = MainScope()

    override fun initContentLayoutId() = R.layout.activity_change_phone

    override fun initData() {
        super.initData()
        titleTv.text = "修改手机号"
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.count_down_buttons_old).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.count_down_buttons).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPhone).setOnClickListener(this)
    }

    // Count-down for the code sent to the old phone number
    private val handler by lazy {
        // The lambda calls sendDelayed, which re-posts message 1 one second later, so each tick
        // schedules the next one until the handler's own logic stops.
        countDownHandler(
            findViewById<RelativeLayout>(R.id.count_down_buttons_old),
            findViewById<TextView>(R.id.count_downs_old)
        )
        { sendDelayed() }
    }

    /**
     * Disabling the button blocks a second tap from starting a parallel message chain or a
     * duplicate request. The first tick arrives after 100 ms and later ticks come every 1000 ms.
     */
    private fun beginCountDown(view: RelativeLayout) {
        view.isEnabled = false
        handler.sendEmptyMessageDelayed(1, 100)
    }

    internal fun sendDelayed() {
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    // Count-down for the code sent to the new phone number
    private val handler2 by lazy {
        // This handler is kept separate from the old-number one so the two countdowns run
        // independently on their own button and label.
        countDownHandler(
            findViewById<RelativeLayout>(R.id.count_down_buttons),
            findViewById<TextView>(R.id.count_downs)
        )
        { sendDelayed2() }
    }

    private fun beginCountDown2(view: RelativeLayout) {
        view.isEnabled = false
        handler2.sendEmptyMessageDelayed(1, 100)
    }

    internal fun sendDelayed2() {
        handler2.sendEmptyMessageDelayed(1, 1000)
    }

    /**
     * A new client is built on every call. The phone number is posted as a form field, and enqueue
     * runs the request off the main thread, reporting back to onFailure or onResponse below.
     */
    fun send(phone: String) {
        var client = OkHttpClient()
        var requestBody =
            FormBody.Builder()
                .add("phone", phone)
                .build();

        var request = Request.Builder()
            .url(RetrofitFactory.onServer("https://app.backend.example/xhouse/note/send"))
            .post(requestBody)
            .build()
        var call = client.newCall(request)
        call.enqueue(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            R.id.count_down_buttons_old -> {
                var phone = findViewById<EditText>(R.id.et_phones_old).text.toString()
                // Only an empty string is rejected, so whitespace or malformed numbers still start
                // the countdown and the request.
                phone.isEmpty()
                    .yes {
                        BaseApplication.context?.toast("请输入原手机号")
                    }
                    .otherwise {
                        beginCountDown(findViewById<RelativeLayout>(R.id.count_down_buttons_old))
                        send(phone)
                    }
            }
            R.id.count_down_buttons -> {
                var phone = findViewById<EditText>(R.id.myPhone).text.toString()
                phone.isEmpty()
                    .yes {
                        BaseApplication.context?.toast("请输入新手机号")
                    }
                    .otherwise {
                        beginCountDown2(findViewById<RelativeLayout>(R.id.count_down_buttons))
                        send(phone)
                    }
            }
            R.id.toPhone -> {
                // The fields are checked in a fixed order: old number, old code, new number, new
                // code. The first empty one shows its toast and returns, so only one message
                // appears per tap.
                var phoneOld = findViewById<EditText>(R.id.et_phones_old).text.toString()
                var phoneNew = findViewById<EditText>(R.id.myPhone).text.toString()
                var phoneOldCode = findViewById<EditText>(R.id.et_verifications_old).text.toString()
                var phoneNewCode = findViewById<EditText>(R.id.et_verifications).text.toString()
                if (phoneOld.isEmpty()) {
                    toast("请输入原电话号码")
                    return
                }
                if (phoneOldCode.isEmpty()) {
                    toast("请输入原电话验证码")
                    return
                }
                if (phoneNew.isEmpty()) {
                    toast("请输入新电话号码")
                    return
                }
                if (phoneNewCode.isEmpty()) {
                    toast("请输入新电话验证码")
                    return
                }
                // Only a Success result gives feedback, through its msg. Any other NetResult is
                // dropped without telling the user.
                scope.launch {
                    var result = UserDataHelp.suEditPhoneData(phoneOld, phoneOldCode, phoneNew, phoneNewCode)
                    val executeResult = executeRequest(result)
                    when (executeResult) {
                        is NetResult.Success -> {
                            toast(executeResult.data.msg)
                        }
                        else -> {}
                    }
                }

            }
        }
    }

    override fun onDestroy() {
        // A null token removes every pending message, so no countdown tick or submit result
        // reaches the activity after it is destroyed.
        scope.cancel()
        handler.removeCallbacksAndMessages(null)
        handler2.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * OkHttp calls this on a background thread, so the toast is posted with runOnUiThread. The
     * countdown already started keeps running.
     */
    override fun onFailure(call: Call, e: IOException) {
        runOnUiThread { toast("验证码发送失败，请检查网络") }
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is never read. Closing the response releases its connection.
        response.close()
    }
}
