/*
 * Shows the privacy agreement layout under its title and closes when back is tapped.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.ht.mytest02.ui.activity.BaseActivity

/**
 * <功能描述>隐私协议
 */
class PrivacyAgreementActivity: BaseActivity(), View.OnClickListener {

    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }

    override fun initContentLayoutId(): Int = R.layout.activity_privacy_agreement

    override fun initData() {
        super.initData()
        titleTv.text = "隐私协议"
        back.setOnClickListener(this)
    }

    /**
     * Only the back view registers this listener, so any click finishes the activity.
     */
    override fun onClick(v: View?) {
        finish()
    }
}
