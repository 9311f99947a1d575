/*
 * Confirmation dialog with cancel and confirm areas. The caller can set the description and
 * confirm-button text through showPrice and showOk. The user's choice goes to the
 * OnRechargeListener given at construction, and each view is looked up on first access through a
 * lazy delegate.
 */
package com.example.ft_home.dialog

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.lib_base.widget.SimpleDialog

class GoRechargeDialog(context: Context, val mOnpayListener: OnRechargeListener) : SimpleDialog(context) {
    val mCancel: RelativeLayout by lazy { findViewById(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById(R.id.ok) }
    val payDescTv: TextView by lazy { findViewById(R.id.payDescTv) }
    val okTxt: TextView by lazy { findViewById(R.id.okTxt) }
    override fun dialogLayout(): Int {
        return R.layout.pay_dialog_layout
    }

    override fun start() {

    }

    override fun initView() {
        // Closes the dialog before notifying, so the listener runs after it is already dismissed.
        mCancel.setOnClickListener {
            dismiss()
            mOnpayListener.OnCancelRecharge()
        }
        mOk.setOnClickListener {
            dismiss()
            mOnpayListener.OnRecharge()
        }
    }

    fun showPrice(desc: String){
        payDescTv.text =desc
    }

    fun showOk(desc: String){
        okTxt.text =desc
    }
    interface OnRechargeListener {
        fun OnRecharge()

        fun OnCancelRecharge()
    }
}
