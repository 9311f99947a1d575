/*
 * Collects invoice details from a form and submits them as one request. initData reads the id
 * extra and wires the click handlers. onClick switches the title type between enterprise and
 * personal by setting isEnterprise and swapping the two layouts' backgrounds. On submit it copies
 * the form text into the string fields, stops at the first empty required field with a toast, then
 * launches the request in submitScope and toasts the returned message. The fields keep only the
 * last submitted values, and submitScope is cancelled in onDestroy so a pending request does not
 * outlive the screen.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.showMax
import com.example.lib_base.ext.toast
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MakeInvoiceActivity : BaseActivity(),View.OnClickListener {



    val back by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }

    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }


    val enterprise by lazy {
        findViewById<LinearLayout>(R.id.enterprise)
    }
    val person by lazy {
        findViewById<LinearLayout>(R.id.person)
    }


    /**
     * Starts true, so a submit made without tapping either option is sent as "firm"; only the
     * enterprise and person branches change it.
     */
    var isEnterprise = true

    var riseType:String = ""
    var rise:String = ""
    var duty:String = ""
    var money:String = ""
    var address:String = ""
    var content:String = ""
    var  invoiceId:String = ""
    var  account:String = ""
    var  accountBank:String = ""
    var  phone:String = ""
    /**
     * Never changed in this class, so every request carries "0".
     */
    var  type:String = "0"

    /**
     * Runs on the main thread; cancelling it in onDestroy stops any submission still waiting for
     * its response.
     */
    private val submitScope = MainScope()

    override fun onDestroy() {
        submitScope.cancel()
        super.onDestroy()
    }



    override fun initContentLayoutId(): Int = R.layout.activity_make_invoice

    override fun initData() {
        super.initData()
        titleTv.text = "开发票"
        // getStringExtra returns null when the extra is absent, and toString on null gives the
        // text "null", so invoiceId always holds a non-null string.
        invoiceId = intent.getStringExtra("id").toString()
        back.setOnClickListener(this)
        enterprise.setOnClickListener(this)
        person.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.enterpriseLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.personLayout).setOnClickListener(this)

        var mReceivingEt = findViewById<EditText>(R.id.mReceivingEt)
        mReceivingEt.showMax()
        var remarksEt = findViewById<EditText>(R.id.remarksEt)
        remarksEt.showMax()
        findViewById<RelativeLayout>(R.id.toUpData).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.back->{
                finish()
            }
            // The item and its surrounding layout share one branch, so a tap on either selects the
            // same type.
            R.id.enterprise, R.id.enterpriseLayout->{
                isEnterprise = true
                findViewById<RelativeLayout>(R.id.enterpriseLayout).setBackgroundResource(R.drawable.register_select)
                findViewById<RelativeLayout>(R.id.personLayout).setBackgroundResource(R.drawable.register_unselect)
            }
            R.id.person, R.id.personLayout->{
                isEnterprise = false
                findViewById<RelativeLayout>(R.id.enterpriseLayout).setBackgroundResource(R.drawable.register_unselect)
                findViewById<RelativeLayout>(R.id.personLayout).setBackgroundResource(R.drawable.register_select)
            }
            R.id.toUpData->{
                if (isEnterprise){
                    riseType = "firm"
                }else{
                    riseType = "per"
                }

                // Checks run in form order and each returns early, so only the first empty field
                // is reported and nothing is sent; text is not trimmed, so a field of spaces
                // passes.
                rise = findViewById<EditText>(R.id.et_name).text.toString()
                if (rise.isEmpty()){
                    toast("发票抬头不能为空")
                    return
                }
                duty = findViewById<EditText>(R.id.number).text.toString()
                if (duty.isEmpty()){
                    toast("税号不能为空")
                    return
                }
                money = findViewById<EditText>(R.id.price).text.toString()
                if (money.isEmpty()){
                    toast("金额不能为空")
                    return
                }
                accountBank = findViewById<EditText>(R.id.kaihuhang).text.toString()
                if (accountBank.isEmpty()){
                    toast("开户行不能为空")
                    return
                }
                address = findViewById<EditText>(R.id.mReceivingEt).text.toString()
                if (address.isEmpty()){
                    toast("邮箱地址不能为空")
                    return
                }
                content = findViewById<EditText>(R.id.remarksEt).text.toString()
                if (content.isEmpty()){
                    toast("备注不能为空")
                    return
                }
                // Cleared on every submit and never read from the form.
                account = ""

                // Phone is the only form value sent without an emptiness check, so it may go out
                // empty.
                phone = findViewById<EditText>(R.id.lianxidianhua).text.toString()

                // Each tap that passes validation launches its own request.
                submitScope.launch {

                    val suInvoice = UserDataHelp.suInvoice(
                        riseType, rise, duty, money, address, content, invoiceId, account, accountBank, phone,  type
                    )
                    // When executeRequest yields null no message is shown; otherwise the
                    // response's data.msg is toasted.
                    executeRequest(suInvoice)?.let {
                        toast(it.data.msg)
                    }
                }

            }
        }
    }

}
