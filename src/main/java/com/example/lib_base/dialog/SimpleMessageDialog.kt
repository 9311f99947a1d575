/*
 * Shows a message dialog whose text, passed in as infor, is put into inforTv by start. Cancel only
 * dismisses, while confirm dismisses and then calls the caller's OnVerifyListener. The views are
 * looked up lazily, so they must not be read before the layout from dialogLayout is set on the
 * dialog.
 */
package com.example.lib_base.dialog

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.lib_base.R
import com.example.lib_base.widget.SimpleDialog

class SimpleMessageDialog constructor(context: Context, var infor: String,
                                      val mOnVerifyListener: OnVerifyListener) : SimpleDialog(context) {

    val mCancel: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.ok) }
    val inforTv: TextView by lazy { findViewById<TextView>(R.id.inforTv) }

    override fun initView() {

        mCancel.setOnClickListener {
            dismiss()
        }

        mOk.setOnClickListener {
            // The dialog is dismissed before onVerify runs, so the listener acts after the dialog
            // has closed.
            dismiss()
            mOnVerifyListener.onVerify()
        }
    }

    override fun dialogLayout(): Int {
        return R.layout.simple_message_dialog_layout
    }

    override fun start() {
        inforTv.text = infor
    }

    interface OnVerifyListener {
        fun onVerify()
    }

}
