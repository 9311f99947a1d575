/*
 * Shows a renewal payment screen with three plan cards (month, season and year) and two
 * payment-method rows. It loads the plan list over the network and starts a payment for the chosen
 * plan. initData wires the click listeners, highlights the month card and the wxLayout row as
 * defaults, and calls getData, which writes each plan's id and prices into the fields and text
 * views. onClick updates the shared fields id, moneys and isWX, and the pay button reads them. The
 * coroutine scope is cancelled in onDestroy, so a pending request stops with the screen.
 */
package com.example.ft_user.ui

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.example.ft_user.R
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_wx_ability.controller.WaChatPayController
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel

class JoinRenewActivity : BaseActivity(),View.OnClickListener {
    val back: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv: TextView by lazy { findViewById<TextView>(R.id.title_tv) }
    /**
     * Selects which payment row is active. The pay button acts only while this is true, which
     * happens after a tap on wxLayout or by default.
     */
    var isWX = true
    var type = 1
    var applyType = ""
    /**
     * Price string of the selected plan, handed to beginPay. It is set from the month item in
     * getData or read back from a card's text view on click.
     */
    var moneys = ""
    /**
     * Plan id handed to beginPay. It is copied from mounthId, yearId or jiId whenever the matching
     * card becomes selected.
     */
    var id = ""
    var yearId = ""
    var mounthId = ""
    var jiId = ""
    /**
     * MainScope runs on the main dispatcher, so getData can touch views directly after the request
     * returns.
     */
    private val pageScope = MainScope()
    override fun initContentLayoutId(): Int {
        return R.layout.activity_join_renew
    }

    override fun initData() {
        super.initData()
        titleTv.text = "加盟续费"
        getData()
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.wxLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.zfbLayouts).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPays).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.monthLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.yearLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.seasonLayout).setOnClickListener(this)
        // Strike-through is added to the existing paint flags, keeping the others.
        findViewById<TextView>(R.id.monthSimpleTv).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }//中划线
        findViewById<TextView>(R.id.seasonSimpleTv).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }//中划线
        findViewById<TextView>(R.id.yearSimpleTv).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }//中划线
        // The month card starts highlighted because getData copies the month item's id and price
        // into the selection fields.
        findViewById<LinearLayout>(R.id.monthLayout).setBackgroundResource(R.drawable.join_re_new_bg)
        findViewById<LinearLayout>(R.id.yearLayout).setBackgroundResource(R.drawable.join_re_new_bg_unselect)
        findViewById<LinearLayout>(R.id.seasonLayout).setBackgroundResource(R.drawable.join_re_new_bg_unselect)
        // The wxBg row starts selected, matching the initial isWX = true.
        findViewById<RelativeLayout>(R.id.zfbBg).setBackgroundResource(R.drawable.user_select_bgs)
        findViewById<RelativeLayout>(R.id.wxBg).setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.user_select))
    }
    fun getData() {
        pageScope.launch {
            // If executeRequest yields null, apply is skipped and no card is filled.
            executeRequest(UserDataHelp.suJoinPayListData())?.apply {
                for(item in data){
                    // This is overwritten on every pass, so after the loop it holds the last
                    // item's value.
                    this@JoinRenewActivity.applyType = item.applyType
                    // Any renewTime other than "year" or "month" lands in the season branch and
                    // overwrites jiId.
                    when {
                        item.renewTime.equals("year") -> {
                            yearId = item.id
                            findViewById<TextView>(R.id.yearTv).text = item.money.toInt().toString()
                            // The struck-through original price gets a currency prefix, so an
                            // originalMoney of 199 shows as "￥199".
                            findViewById<TextView>(R.id.yearSimpleTv).text = "￥"+item.originalMoney.toInt().toString()
                        }
                        item.renewTime.equals("month") -> {
                            mounthId = item.id
                            // Only the month item feeds id and moneys here, because month is the
                            // default selection. Year and season prices are used only after their
                            // card is clicked.
                            this@JoinRenewActivity.id = mounthId
                            moneys = item.money.toInt().toString()
                            findViewById<TextView>(R.id.monthTv).text = item.money.toInt().toString()
                            findViewById<TextView>(R.id.monthSimpleTv).text = "￥"+item.originalMoney.toInt().toString()
                        }
                        else -> {
                            jiId = item.id
                            findViewById<TextView>(R.id.seasonTv).text = item.money.toInt().toString()
                            findViewById<TextView>(R.id.seasonSimpleTv).text = "￥"+item.originalMoney.toInt().toString()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops the request from writing into views of a destroyed
        // activity.
        pageScope.cancel()
        super.onDestroy()
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.back -> finish()
            R.id.toPays -> {
                // With the other payment row selected (isWX false), tapping pay does nothing in
                // this branch.
                if(isWX){
                    WaChatPayController.beginPay(id,"renew","","","",moneys,"", "")
                }
            }
            R.id.monthLayout -> {
                type = 1
                // The price is read back from the text view that getData filled, so it matches
                // what the user sees on the card.
                moneys = findViewById<TextView>(R.id.monthTv).text.toString()
                // Each card handler sets id and moneys together and highlights only its own card,
                // so the selection state and the drawables stay in step.
                id = mounthId
                findViewById<LinearLayout>(R.id.monthLayout).setBackgroundResource(R.drawable.join_re_new_bg)
                findViewById<LinearLayout>(R.id.yearLayout).setBackgroundResource(R.drawable.join_re_new_bg_unselect)
                findViewById<LinearLayout>(R.id.seasonLayout).setBackgroundResource(R.drawable.join_re_new_bg_unselect)
            }
            R.id.yearLayout -> {
                type = 2
                id = yearId
                moneys = findViewById<TextView>(R.id.yearTv).text.toString()
                findViewById<LinearLayout>(R.id.monthLayout).setBackgroundResource(R.drawable.join_re_new_bg_unselect)
                findViewById<LinearLayout>(R.id.yearLayout).setBackgroundResource(R.drawable.join_re_new_bg)
                findViewById<LinearLayout>(R.id.seasonLayout).setBackgroundResource(R.drawable.join_re_new_bg_unselect)
            }
            R.id.seasonLayout -> {
                type = 3
                id = jiId
                moneys = findViewById<TextView>(R.id.seasonTv).text.toString()
                findViewById<LinearLayout>(R.id.monthLayout).setBackgroundResource(R.drawable.join_re_new_bg_unselect)
                findViewById<LinearLayout>(R.id.yearLayout).setBackgroundResource(R.drawable.join_re_new_bg_unselect)
                findViewById<LinearLayout>(R.id.seasonLayout).setBackgroundResource(R.drawable.join_re_new_bg)
            }
            R.id.wxLayout -> {
                isWX = true
                findViewById<RelativeLayout>(R.id.zfbBg).setBackgroundResource(R.drawable.user_select_bgs)
                // Selecting a payment row swaps the two background drawables, so only one row
                // looks selected at a time.
                findViewById<RelativeLayout>(R.id.wxBg).setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.user_select))
            }
            R.id.zfbLayouts -> {
                isWX = false
                findViewById<RelativeLayout>(R.id.wxBg).setBackgroundResource(R.drawable.user_select_bgs)
                findViewById<RelativeLayout>(R.id.zfbBg).setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.user_select))
            }
        }
    }
}
