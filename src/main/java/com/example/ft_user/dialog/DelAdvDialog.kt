/*
 * Confirmation dialog for a delete action: the cancel button only closes it, while the ok button
 * closes it and then calls OnDelAdvisory on the listener passed in.
 */
package com.example.ft_user.dialog

import android.content.Context
import android.widget.RelativeLayout
import com.example.ft_user.R
import com.example.lib_base.widget.SimpleDialog

class DelAdvDialog(
    context: Context,
    val mOnDelAdvisoryListener: OnDelAdvisoryListener
) : SimpleDialog(context) {
    val mCancel: RelativeLayout by lazy { findViewById(R.id.mCancel) }
    val mOk: RelativeLayout by lazy { findViewById(R.id.ok) }
    override fun initView() {
        mCancel.setOnClickListener {
            dismiss()
        }
        // Dismiss is requested before the callback, so the listener runs with the dialog already
        // closing.
        mOk.setOnClickListener {
            dismiss()
            mOnDelAdvisoryListener.OnDelAdvisory()
        }
    }

    override fun start() {

    }

    override fun dialogLayout(): Int {
        return R.layout.del_advisory_dialog_layout
    }


    interface OnDelAdvisoryListener {
        fun OnDelAdvisory()
    }
}
