/*
 * Shows the video_uploading_items layout with no behaviour of its own, because initView and start
 * are empty.
 */
package com.example.lib_base.dialog

import android.content.Context
import com.example.lib_base.R
import com.example.lib_base.widget.SimpleDialog

class LoadingVideoDialog : SimpleDialog {

    constructor(context: Context) : super(context) {
    }

    override fun initView() {

    }

    override fun dialogLayout(): Int {
        return R.layout.video_uploading_items
    }

    override fun start() {

    }

}
