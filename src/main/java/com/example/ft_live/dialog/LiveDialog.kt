/*
 * Dialog built on SimpleDialog from live_dialog_layouts, whose close view dismisses it and which
 * does nothing on start.
 */
package com.example.ft_live.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.example.ft_live.R
import com.example.lib_base.widget.SimpleDialog

class LiveDialog(context: Context) : SimpleDialog(context),View.OnClickListener {
    /**
     * Looked up only on first use, which is the listener registration in initView.
     */
    val close: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.close) }
    override fun start() {}
    override fun initView() {
        close.setOnClickListener(this)
    }

    override fun dialogLayout()=R.layout.live_dialog_layouts
    /**
     * Every click dismisses, because this listener is attached only to close.
     */
    override fun onClick(p0: View?) {
        dismiss()
    }
}
