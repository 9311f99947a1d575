/*
 * Shows a code in a dialog and offers to copy it. start writes the stored code into the text view,
 * and the copy button dismisses the dialog and passes that text to the listener if it is not
 * empty.
 */
package com.example.ft_home.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.lib_base.widget.SimpleDialog

class WXDialog(context: Context,val mOnCopyListener: OnCopyListener) : SimpleDialog(context), View.OnClickListener {

    val cancel : RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.cancel)}
    val mCopying : RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.mCopying) }
    val mTextTv : TextView by lazy { findViewById<TextView>(R.id.text11)}

    var code = ""
    /**
     * JvmName avoids a JVM signature clash with the setter Kotlin generates for the var code. A
     * new value appears on screen only when start runs.
     */
    @JvmName("changeCode") fun setCode(code: String) { this.code = code }


    override fun initView() {
        cancel.setOnClickListener(this)
        mCopying.setOnClickListener(this)
    }

    override fun dialogLayout(): Int {
        return R.layout.wx_dialog_layout
    }

    override fun start() {
        mTextTv.text = code
    }

    override fun onClick(view: View) {

        when(view.id){
            R.id.cancel -> {
                dismiss()
            }
            R.id.mCopying -> {
                dismiss()
                // The copied value is read from the text view rather than from code, so it is
                // whatever start last displayed.
                val s1 = mTextTv.text.toString()
                if(s1.isNotEmpty()){
                    mOnCopyListener.copy(s1)
                }
            }
        }
    }
    interface OnCopyListener{
        fun copy(code : String)
    }

}
