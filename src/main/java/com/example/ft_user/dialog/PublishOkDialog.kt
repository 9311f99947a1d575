/*
 * Plain dialog that only supplies the publish_ok_dialog_layout; it binds no views and takes no
 * callback.
 */
package com.example.ft_user.dialog

import android.content.Context
import com.example.ft_user.R
import com.example.lib_base.widget.SimpleDialog

class PublishOkDialog(context: Context) : SimpleDialog(context) {
    override fun initView() {

    }

    override fun start() {

    }

    override fun dialogLayout(): Int {
        return R.layout.publish_ok_dialog_layout
    }
}
