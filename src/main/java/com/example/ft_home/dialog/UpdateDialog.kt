/*
 * Shows an update prompt with a description and two buttons, each of which dismisses the dialog
 * before calling its own listener method. showPrice fills in the description and picks the cancel
 * label from forceUpdate.
 */
package com.example.ft_home.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.lib_base.widget.SimpleDialog

class UpdateDialog(context: Context,val mOnpayListener: OnUpdateListener) : SimpleDialog(context) {

    val mCancel : RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.mCancel)}
    val mOk : RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.ok)}
    val mCancelTv : TextView by lazy { findViewById<TextView>(R.id.cancelTv)}
    val mOkTv : TextView by lazy { findViewById<TextView>(R.id.okTv)}
    val payDescTv : TextView by lazy { findViewById<TextView>(R.id.payDescTv)}


    override fun initView() {
        mCancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closing.
                dismiss()
                mOnpayListener.OnCancelUpdate()
            }
        })
        mOk.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                dismiss()
                mOnpayListener.doUpdate()
            }
        })

    }

    override fun start() {
    }

    override fun dialogLayout(): Int {
        return R.layout.update_dialog_layout
    }



    interface OnUpdateListener{
        fun doUpdate()
        fun OnCancelUpdate()
    }

    /**
     * Only the cancel label depends on forceUpdate. The cancel button still dismisses the dialog
     * and calls OnCancelUpdate in both cases, and this method never changes the ok label.
     */
    fun showPrice( desc : String, forceUpdate:Boolean){
        payDescTv.text = desc
        if (forceUpdate){
            mCancelTv.text = "取消"
        }else{
            mCancelTv.text = "下次再说"
        }

    }
}
