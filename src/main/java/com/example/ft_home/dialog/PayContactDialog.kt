/*
 * Two-choice dialog whose description the caller sets through showPrice. Tapping cancel or confirm
 * closes it and then calls the matching method of the OnPayContactListener passed to the
 * constructor. Views resolve lazily on first access.
 */
package com.example.ft_home.dialog

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.lib_base.widget.SimpleDialog

class PayContactDialog(context: Context, val mOnpayListener: OnPayContactListener) : SimpleDialog(context) {
    val mCancel: RelativeLayout by lazy { findViewById(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById(R.id.ok) }
    val payDescTv: TextView by lazy { findViewById(R.id.payDescTv) }

    override fun dialogLayout(): Int {
        return R.layout.pay_contact_dialog_layout
    }

    override fun start() {

    }

    override fun initView() {
        mCancel.setOnClickListener {
            dismiss()
            mOnpayListener.OnCancelPayContactInfo()
        }
        // Same order as cancel: dismiss first, then OnpayContactInfo.
        mOk.setOnClickListener {
            dismiss()
            mOnpayListener.OnpayContactInfo()
        }
    }

    fun showPrice(desc: String){
        payDescTv.text =desc
    }
    interface OnPayContactListener {
        fun OnpayContactInfo()

        fun OnCancelPayContactInfo()
    }
}
