/*
 * Runs a screen for renewing an advertisement. It takes the ad's identifiers from the launching
 * intent, shows the user's gold balance, and asks for a fresh price whenever the day, week or
 * month field changes. Each price request goes through getAdvertisementMoney, which writes the
 * returned amount into payTv. toReNew then sends the current counts, that displayed amount and the
 * ad id. On success the screen closes; on failure it shows a toast. Coroutines started on scope
 * are cancelled in onDestroy.
 */
package com.example.ft_user.ui

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.basesupport.utils.ShareUtils
import com.example.ft_user.R
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.GoldMoney
import com.example.lib_base.beans.UsersBeans
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.exception.ResultException
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RenewalOfAdvertisingActivity : BaseActivity(), View.OnClickListener,
    SimpleMessageDialog.OnVerifyListener, TextWatcher {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val mSimpleMessageDialog by lazy {
        SimpleMessageDialog(
            this,
            "本次广告续费需支付XXX金币",
            this
        )
    }

    override fun initContentLayoutId(): Int {
        return R.layout.activity_renewal_of_advertising
    }

    /**
     * These starting values are replaced by the getAdvertisementMoney call at the end of initData,
     * which reads all three fields.
     */
    var showDay = "1"
    var showWeek = "0"
    var showMonth = "0"
    var money =""
    /**
     * Counts price requests. A response updates payTv only if the number it captured still equals
     * this, so if requests 3 and 4 are in flight, only request 4's price is shown.
     */
    private var quoteSeq = 0
    private val scope = MainScope()

    var id = ""
    var place = ""
    var formShape = ""
    var top = ""

    override fun initData() {
        super.initData()
        val userId = ShareUtils.getString("id")
        scope.launch {
            val result = UserDataHelp.userInfor(userId)
            val status = executeRequest(result)
            if (status is NetResult.Success) {
                val user = status.data
                findViewById<TextView>(R.id.goldTv).text = "${user.gold}"
            }
        }

        titleTv.text = "续费广告"

        // The string template turns a missing extra into the text "null" rather than a null value.
        id = "${intent.getStringExtra("id")}"
        place = "${intent.getStringExtra("place")}"
        formShape = "${intent.getStringExtra("formShape")}"
        top = "${intent.getStringExtra("top")}"

        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.topays).setOnClickListener {
            toReNew()
        }

        findViewById<LinearLayout>(R.id.toPay).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    PayGoldActivity::class.java
                )
            )
        }
        // All three fields report to onTextChanged, so every keystroke triggers a new price
        // request.
        findViewById<EditText>(R.id.dayEt).addTextChangedListener(this)
        findViewById<EditText>(R.id.yueEt).addTextChangedListener(this)
        findViewById<EditText>(R.id.zhouEt).addTextChangedListener(this)


        // Fetches a first price so payTv is filled before the user edits anything.
        getAdvertisementMoney()


    }

    /**
     * Reloads the balance when the screen comes back into view, for example after returning from
     * PayGoldActivity.
     */
    override fun onRestart() {
        super.onRestart()
        val userId = ShareUtils.getString("id")
        scope.launch {
            val result = UserDataHelp.userInfor(userId)
            val status = executeRequest(result)
            if (status is NetResult.Success) {
                val user = status.data
                findViewById<TextView>(R.id.goldTv).text = "${user.gold}"
            }
        }
    }

    override fun onVerify() {


    }


    /**
     * 续费广告
     */

    fun toReNew(){
        MainScope().launch {
            // The amount sent is whatever payTv currently shows, so it depends on the last
            // accepted price response.
            money = findViewById<TextView>(R.id.payTv).text.toString()
            try {
            val user = UserDataHelp.getUserApi()
            // If this call returns without throwing, the renewal counts as successful.
            val userInfor = user.suRenewData(
               showDay,showWeek,showMonth,money,id
            )
                toast(this@RenewalOfAdvertisingActivity, "续费成功")
                finish()
            } catch (e: Exception) {
                // A ResultException with a message shows that message. Any other failure shows a
                // generic message.
                if (e is ResultException && e.msg != null) {
                    toast(this@RenewalOfAdvertisingActivity, e.msg!!)
                } else {
                    toast(this@RenewalOfAdvertisingActivity, "续费失败")
                }
            }

        }
    }

    fun getAdvertisementMoney() {
       showDay = findViewById<EditText>(R.id.dayEt).text.toString()
       showMonth = findViewById<EditText>(R.id.yueEt).text.toString()
        showWeek = findViewById<EditText>(R.id.zhouEt).text.toString()
        // A blank field becomes "0". For example, day "", week "2" and month "" are sent as 0, 2,
        // 0.
        if (showDay.isNullOrEmpty() || showDay == ""){
            showDay = "0"
        }
        if (showMonth.isNullOrEmpty() || showMonth == ""){
            showMonth = "0"
        }
        if (showWeek.isNullOrEmpty() || showWeek == ""){
            showWeek = "0"
        }
        // Captured before launching so the response can be matched against later edits.
        val seq = ++quoteSeq
        scope.launch {
            val result = UserDataHelp.suAdvertisementMoney(
                place, formShape, top, showDay, showWeek,
                showMonth
            )
            val status = executeRequest(result)
            // A failed request or a response overtaken by a newer one leaves payTv unchanged.
            if (status is NetResult.Success && seq == quoteSeq) {
                val goldMoney = status.data
                findViewById<TextView>(R.id.payTv).text = "${goldMoney.money}"
            }
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
        }
    }


    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        getAdvertisementMoney()
    }

    override fun onDestroy() {
        // Cancelling here stops pending balance and price requests from writing to views after the
        // screen is destroyed.
        scope.cancel()
        super.onDestroy()
    }

}
