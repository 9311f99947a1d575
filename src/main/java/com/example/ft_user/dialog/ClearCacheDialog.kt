/*
 * Plain dialog that only supplies the cleear_cache_dialog layout; it binds no views and has no
 * setup logic.
 */
package com.example.ft_user.dialog

import android.content.Context
import com.example.ft_user.R
import com.example.lib_base.widget.SimpleDialog

class ClearCacheDialog(context: Context) : SimpleDialog(context) {

    override fun initView() {

    }

    override fun start() {

    }

    override fun dialogLayout(): Int {
        return R.layout.cleear_cache_dialog
    }
}
