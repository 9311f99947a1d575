/*
 * Dialog with a fixed layout and no wiring of its own. No clicks, text or listeners are set here.
 */
package com.example.ft_publish.dialog

import android.content.Context
import com.example.ft_publish.R
import com.example.lib_base.widget.SimpleDialog

class PublishSimpleDialog(context: Context) :
    SimpleDialog(context) {


    override fun dialogLayout(): Int {
        return R.layout.publish_simple_dialog_layout
    }

    override fun start() {

    }

    override fun initView() {

    }

}
