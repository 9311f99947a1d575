/*
 * A permission explanation dialog with a title, a message, cancel and ok. start fills the title
 * and content views from titleVal and infor. initToSet only relabels ok, and initToWrite replaces
 * both texts with storage wording and marks requestCode. Ok dismisses and passes requestCode to
 * the listener, and cancel only dismisses.
 */
package com.example.lib_base.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.lib_base.R
import com.example.lib_base.widget.SimpleDialog

open class PermissionDialog : SimpleDialog, View.OnClickListener  {

    val titleVal: String
    val infor: String
    val onBaseDialogClickListener: OnBaseDialogClickListener
    /**
     * Stays "0" unless initToWrite sets it to "1". The ok callback receives this value, so one
     * listener can tell which request it is confirming.
     */
    var requestCode : String = "0"

    constructor(context: Context, titleVal: String, infor: String, onBaseDialogClickListener: OnBaseDialogClickListener) : super(context) {
        this.titleVal = titleVal
        this.infor = infor
        this.onBaseDialogClickListener = onBaseDialogClickListener
    }

    interface OnBaseDialogClickListener {
        fun onBaseDialogClick(requestCode : String)
    }

    val cancels: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.cancels) }
    val ok: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.ok) }
    val okTxt: TextView by lazy { findViewById<TextView>(R.id.okTxt) }
    /**
     * contentTv is looked up by R.id.title and titleTv by R.id.titles, so start puts titleVal into
     * the titles view and infor into the title view.
     */
    val contentTv: TextView by lazy { findViewById<TextView>(R.id.title) }
    val titleTv: TextView by lazy { findViewById<TextView>(R.id.titles) }

    override fun initView() {
        cancels.setOnClickListener(this)
        ok.setOnClickListener(this)
    }

    override fun dialogLayout(): Int {
        return R.layout.base_permission_dialog_layout
    }

    override fun start() {
        titleTv.text = titleVal
        contentTv.text = infor
    }

    fun initToSet() {
        okTxt.text = "去设置"
    }

    /**
     * If start runs after this method, it writes titleVal and infor back over these texts, but
     * requestCode stays "1".
     */
    fun initToWrite() {
        requestCode = "1"
        titleTv.text = "存储权限使用说明"
        contentTv.text = "下载需要使用读写存储权限，如果不提供可能无法使用相应功能"
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancels -> { dismiss() }
            R.id.ok -> {
                dismiss()
                onBaseDialogClickListener.onBaseDialogClick(requestCode)
            }
        }
    }

}
