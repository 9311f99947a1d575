/*
 * A confirm dialog that shows one message with cancel and ok buttons. initView sends clicks on
 * both buttons to onClick, and start writes infor into the title view. Cancel only dismisses,
 * while ok dismisses and then calls the listener, so the caller's action runs only on
 * confirmation.
 */
package com.example.lib_base.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.lib_base.R
import com.example.lib_base.widget.SimpleDialog

/**
 *
 *    desc   : 显示信息的对话框，带取消和确定按钮
 *
 */
open class InforShowDialog : SimpleDialog, View.OnClickListener  {

    val infor: String
    val onBaseDialogClickListener: OnBaseDialogClickListener

    constructor(context: Context, infor: String, onBaseDialogClickListener: OnBaseDialogClickListener) : super(context) {
        this.infor = infor
        this.onBaseDialogClickListener = onBaseDialogClickListener
    }

    interface OnBaseDialogClickListener {
        fun onBaseDialogClick()
    }

    /**
     * These lazy lookups run on first access, so they must not be read before the dialog's content
     * view holds base_infor_dialog_layout, or findViewById finds nothing.
     */
    val cancels: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.cancels) }
    val ok: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.ok) }
    val title: TextView by lazy { findViewById<TextView>(R.id.title) }

    override fun initView() {
        cancels.setOnClickListener(this)
        ok.setOnClickListener(this)
    }

    override fun dialogLayout(): Int {
        return R.layout.base_infor_dialog_layout
    }

    override fun start() {
        title.text = infor
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancels -> { dismiss() }

            R.id.ok -> {
                dismiss()
                // The dialog is dismissed before the listener runs, so the callback can open
                // another dialog or screen without this one staying on top.
                onBaseDialogClickListener.onBaseDialogClick()
            }
        }
    }

}
