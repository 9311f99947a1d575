/*
 * Two-choice dialog on pay_dialog_layout whose description text the caller fills through
 * showPrice. Cancel calls OnCancelpayInfo and confirm calls OnpayInfo, each after the dialog is
 * dismissed.
 */
package com.example.ft_home.dialog

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.lib_base.widget.SimpleDialog

class PayDialog(context: Context, val mOnpayListener: PayDialog.OnPayListener) : SimpleDialog(context) {
    val mCancel: RelativeLayout by lazy { findViewById(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById(R.id.ok) }
    /**
     * Resolved lazily, so showPrice looks the view up on its first call.
     */
    val payDescTv: TextView by lazy { findViewById(R.id.payDescTv) }
    override fun dialogLayout(): Int {
        return R.layout.pay_dialog_layout
    }

    override fun start() {

    }

    override fun initView() {
        mCancel.setOnClickListener {
            dismiss()
            mOnpayListener.OnCancelpayInfo()
        }
        mOk.setOnClickListener {
            dismiss()
            mOnpayListener.OnpayInfo()
        }
    }

    /**
     * Overwrites any earlier description; nothing here formats or checks desc.
     */
    fun showPrice(desc: String){
        payDescTv.text =desc
    }
    interface OnPayListener {
        fun OnpayInfo()

        fun OnCancelpayInfo()
    }
}
