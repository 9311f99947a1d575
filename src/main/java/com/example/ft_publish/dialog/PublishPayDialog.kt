/*
 * Confirmation dialog for paying to publish. Callers set its title and price text. The confirm
 * button closes the dialog and then notifies the listener, while cancel only closes it.
 */
package com.example.ft_publish.dialog

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_publish.R
import com.example.lib_base.widget.SimpleDialog

class PublishPayDialog constructor(context: Context, val mOnpayListener: OnPayListener) :
    SimpleDialog(context) {

    /**
     * Views are looked up lazily, on first access rather than when the dialog is constructed.
     */
    val mCancel: RelativeLayout by lazy { findViewById(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById(R.id.ok) }
    val descTv: TextView by lazy { findViewById(R.id.descTv) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }


    override fun dialogLayout(): Int {
        return R.layout.publish_pay_dialog_layout
    }

    override fun start() {

    }

    override fun initView() {
        mCancel.setOnClickListener {
            dismiss()
        }
        mOk.setOnClickListener {
            // The dialog is dismissed before the callback, so the listener runs with the dialog
            // already closing.
            dismiss()
            mOnpayListener.OnpayInfo()
        }
    }

    fun showPrice(desc: String) {
        descTv.text = desc
    }

    fun showTitle(title: String) {
        titleTv.text = title
    }

    interface OnPayListener {
        fun OnpayInfo()
    }
}
