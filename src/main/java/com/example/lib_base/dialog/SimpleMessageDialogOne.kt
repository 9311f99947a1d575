/*
 * Works the same way as the plain message dialog but inflates simple_message_one_dialog_layout.
 * start puts the given text into inforTv, cancel only dismisses, and confirm dismisses and then
 * notifies its own OnVerifyListener. The lazy view lookups resolve on first access, so that access
 * needs the layout already set.
 */
package com.example.lib_base.dialog

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.lib_base.R
import com.example.lib_base.widget.SimpleDialog

class SimpleMessageDialogOne (context: Context, var infor:String, val mOnVerifyListener: OnVerifyListener) :SimpleDialog(context) {

    val mCancel: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.ok) }
    val inforTv: TextView by lazy { findViewById<TextView>(R.id.inforTv) }

    override fun initView() {

        mCancel.setOnClickListener {
            dismiss()
        }

        mOk.setOnClickListener {
            dismiss()
            mOnVerifyListener.onVerify()
        }
    }

    override fun dialogLayout(): Int {
        return R.layout.simple_message_one_dialog_layout
    }

    override fun start() {
        inforTv.text = infor
    }

    interface OnVerifyListener {
        fun onVerify()
    }
}
