/*
 * Shows a text value with cancel and copy buttons: setCode stores it, start puts it in the text11
 * view, and copy closes the dialog and hands the shown text to the listener.
 */
package com.example.ft_user.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.lib_base.widget.SimpleDialog

class MyWxDialog(
    context: Context,
    val mOnCopyListener: OnCopyListener
) : SimpleDialog(context), View.OnClickListener {

    val cancel: RelativeLayout by lazy { findViewById(R.id.cancel) }
    val mCopying: RelativeLayout by lazy { findViewById(R.id.mCopying) }
    val mTextTv: TextView by lazy { findViewById(R.id.text11) }
    var code: String = ""
    /**
     * JvmName renames the JVM method so this explicit setter does not clash with the setter Kotlin
     * generates for the code property.
     */
    @JvmName("changeCode") fun setCode(code: String) { this.code = code }
    override fun initView() {
        cancel.setOnClickListener(this)
        mCopying.setOnClickListener(this)
    }

    override fun start() {
        mTextTv.text = code
    }

    override fun dialogLayout(): Int {
        return R.layout.my_wx_dialog_layout
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> {
                dismiss()
            }
            R.id.mCopying -> {
                dismiss()
                // The text is read back from the view, not from code, and an empty value skips the
                // callback.
                val wx = mTextTv.text.toString()
                if (wx.isNotEmpty()) {
                    mOnCopyListener.copy(wx)
                }
            }
        }
    }

    interface OnCopyListener {
        fun copy(wx: String)
    }
}
