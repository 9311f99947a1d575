/*
 * Confirmation dialog whose cancel button only closes it and whose ok button closes it and then
 * calls onVerifySoldOut on the listener from the constructor.
 */
package com.example.ft_user.dialog

import android.content.Context
import android.widget.RelativeLayout
import com.example.ft_user.R
import com.example.lib_base.widget.SimpleDialog

class SoldOutDialog(
    context: Context,
    val mOnVerifySoldOutListener: OnVerifySoldOutListener
) : SimpleDialog(context) {
    /**
     * Both views are found lazily, on first access in initView, rather than when the dialog is
     * constructed.
     */
    val mCancel: RelativeLayout by lazy { findViewById(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById(R.id.ok) }
    override fun initView() {
        mCancel.setOnClickListener {
            dismiss()
        }
        mOk.setOnClickListener {
            dismiss()
            mOnVerifySoldOutListener.onVerifySoldOut()
        }
    }

    override fun start() {

    }

    override fun dialogLayout(): Int {
        return R.layout.sold_out_dialog_layout
    }

    interface OnVerifySoldOutListener {
        fun onVerifySoldOut()
    }
}
