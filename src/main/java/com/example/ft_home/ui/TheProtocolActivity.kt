/*
 * Shows a page whose header text comes from the "titles" intent extra, with a back control that
 * closes it. The layout is supplied to BaseActivity through initContentLayoutId.
 */
package com.example.ft_home.ui

import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ht.mytest02.ui.activity.BaseActivity

class TheProtocolActivity : BaseActivity() {

    var theTitle:String = ""
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }


    override fun initContentLayoutId(): Int {
        return R.layout.activity_the_protocol
    }


    override fun initData() {
        super.initData()
        // If the extra is missing, toString turns the null into the text "null".
        theTitle = intent.getStringExtra("titles").toString()
        titleTv.text = theTitle
        back.setOnClickListener {
            finish()
        }

    }




}
