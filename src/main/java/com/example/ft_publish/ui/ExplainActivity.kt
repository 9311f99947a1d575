/*
 * Shows a screen whose title is chosen by an integer "tag" extra from the launching intent, with a
 * back control that closes it.
 */
package com.example.ft_publish.ui

import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_publish.R
import com.example.ht.mytest02.ui.activity.BaseActivity

class ExplainActivity : BaseActivity() {
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    var theTag: Int = 0

    override fun initContentLayoutId() = R.layout.activity_explain

    override fun initData() {
        super.initData()
        theTag = intent.getIntExtra("tag", 0)
        findTitle(theTag)

        back.setOnClickListener { finish() }

    }

    /**
     * Tags 1 to 6 each set one fixed title string. Any other value, including the default 0,
     * leaves the layout's text as it is.
     */
    fun findTitle(theTag: Int) {
        when (theTag) {
            1 -> titleTv.text = "敬告房东书"
            2 -> titleTv.text = "敬告访客书"
            3 -> titleTv.text = "敬告律师书"
            4 -> titleTv.text = "敬告经纪书"
            5 -> titleTv.text = "敬告服务商"
            6 -> titleTv.text = "敬告主播书"
        }
    }
}
