/*
 * A two-button confirm dialog built on the techarge_dialog_layout layout, with all click handling
 * set up in initView.
 */
package com.example.lib_base.dialog

import android.content.Context
import android.widget.RelativeLayout
import com.example.lib_base.R
import com.example.lib_base.widget.SimpleDialog

class RechargeDialog(context: Context, val mOnVerifyListener: OnVerifyListener) : SimpleDialog(
    context
) {
    interface OnVerifyListener{
        fun onVerify()
    }

    val mCancel: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.ok) }


    override fun initView() {
        mCancel.setOnClickListener { dismiss() }
        // Ok dismisses first and then calls onVerify, so the listener runs only on confirmation
        // and never on cancel.
        mOk.setOnClickListener {
            dismiss()
            mOnVerifyListener.onVerify()
        }
    }

    override fun start() {

    }

    override fun dialogLayout(): Int {
        return R.layout.techarge_dialog_layout
    }


}
