/*
 * Shows a bottom sheet for choosing between two payment options and hands the choice to the
 * caller. The isWX flag holds the selection. initView sets the starting highlight to match the
 * flag's default of true, and each option click sets the flag and swaps the two backgrounds. toPay
 * dismisses the sheet and passes the current flag to the listener, while close dismisses it with
 * no callback.
 */
package com.example.ft_home.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.example.ft_home.R
import com.example.lib_base.widget.SimpleBottomDialog

class ServicePricePayDialog(context: Context, val mToPayClickListener: ToPayClickListener) :
    SimpleBottomDialog(context),View.OnClickListener {


    /**
     * Each view lookup runs on first access and is cached after that.
     */
    val zfbLayouts : RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.zfbLayouts)}
    val wxLayout : RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.wxLayout) }
    val zfbBg: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.zfbBg) }
    val close: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.close) }
    val wxBg : RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.wxBg) }

    // true: WeChat pay selected, false: Alipay selected
    var isWX = true

    val toPay : RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.toPay) }

    override fun initView() {
        zfbLayouts.setOnClickListener(this)
        wxLayout.setOnClickListener(this)
        toPay.setOnClickListener(this)
        close.setOnClickListener(this)
        // The starting highlight must agree with isWX = true: the wx background gets user_select
        // and the other gets user_select_bgs, the same pair that the wxLayout branch sets.
        zfbBg.setBackgroundResource(R.drawable.user_select_bgs)
        wxBg.background = ContextCompat.getDrawable(context, R.drawable.user_select);
    }

    override fun start() {

    }

    override fun dialogLayout(): Int {
        return R.layout.service_price_pay_dialog_layout
    }

    override fun onClick(view: View) {

        when(view.id){

            R.id.close -> {
                dismiss()
            }
            R.id.toPay -> {
                dismiss()
                // The listener receives isWX as it stands at this click, so the last option tapped
                // wins, and tapping neither option sends the default true.
                mToPayClickListener.toPayClick(isWX)
            }
            R.id.zfbLayouts -> {
                isWX = false
                wxBg.setBackgroundResource(R.drawable.user_select_bgs)
                zfbBg.background = ContextCompat.getDrawable(context, R.drawable.user_select);
            }
            R.id.wxLayout -> {
                isWX = true
                zfbBg.setBackgroundResource(R.drawable.user_select_bgs)
                wxBg.background = ContextCompat.getDrawable(context, R.drawable.user_select);
            }
        }
    }
    interface ToPayClickListener{
        fun  toPayClick(iswx : Boolean)
    }
}
