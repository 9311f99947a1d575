/*
 * Dialog with a single close area; the dialog handles the click itself and dismisses, so no
 * outside listener is involved.
 */
package com.example.ft_home.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.example.ft_home.R
import com.example.lib_base.widget.SimpleDialog

class MyLiveDialog(context: Context) : SimpleDialog(context), View.OnClickListener {
    val close: RelativeLayout by lazy { findViewById(R.id.close) }
    override fun dialogLayout(): Int {
        return R.layout.my_live_dialogs
    }

    override fun start() {

    }

    override fun initView() {
close.setOnClickListener(this)
    }

    /**
     * Every click routed here dismisses; only close is registered.
     */
    override fun onClick(view: View?) {
          dismiss()
    }
}
