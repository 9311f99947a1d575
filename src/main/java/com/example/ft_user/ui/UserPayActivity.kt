/*
 * Shows a top-up amount passed in by Intent extras and lets the user choose between two payment
 * rows, marking the chosen one by swapping the background drawables of its container and the other
 * row's. isWX records the choice and starts out true, so the first row is highlighted from the
 * start. Pressing pay calls WaChatPayController.beginPay with the id, type and amount only when
 * isWX is true.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_wx_ability.controller.WaChatPayController

import com.example.ft_user.R

class UserPayActivity : BaseActivity(), View.OnClickListener {
    override fun initContentLayoutId(): Int = R.layout.activity_user_pay
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    var isWX = true
    var id = ""
    var type = ""
    var money: String = ""

    var context: UserPayActivity = this

    override fun initData() {
        super.initData()
        titleTv.text = "充值"
        // A missing extra becomes the string "null" through toString, not an empty string.
        id = intent.getStringExtra("id").toString()
        type = intent.getStringExtra("type").toString()
        money = intent.getStringExtra("money").toString()
        findViewById<TextView>(R.id.moneyTv).text = money
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.wxLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.zfbLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPay).setOnClickListener(this)
        // The initial backgrounds match isWX = true.
        findViewById<RelativeLayout>(R.id.zfbBg).setBackgroundResource(R.drawable.user_select_bgs)
        findViewById<RelativeLayout>(R.id.wxBg).setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.user_select))
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            R.id.toPay -> {
                // When the zfbLayout option is selected, this click does nothing.
                if (isWX) {
                    // Only id, type and money are passed; every other argument is an empty string.
                    WaChatPayController.beginPay(id, type, "", "", "", money, "", "")
                }
            }
            R.id.wxLayout -> {
                // Each toggle sets the flag and gives the selected drawable to its own row and the
                // plain one to the other, so exactly one row looks selected.
                isWX = true
                findViewById<RelativeLayout>(R.id.zfbBg)
                    .setBackgroundResource(R.drawable.user_select_bgs)
                findViewById<RelativeLayout>(R.id.wxBg).setBackgroundDrawable(
                    ContextCompat.getDrawable(this, R.drawable.user_select))
            }
            R.id.zfbLayout -> {
                isWX = false
                findViewById<RelativeLayout>(R.id.wxBg)
                    .setBackgroundResource(R.drawable.user_select_bgs)
                findViewById<RelativeLayout>(R.id.zfbBg).setBackgroundDrawable(
                    ContextCompat.getDrawable(this, R.drawable.user_select))
            }
        }

    }


}
