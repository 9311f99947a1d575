/*
 * Shows a fixed user-agreement screen that sets its title and closes when back is tapped.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.ht.mytest02.ui.activity.BaseActivity

class UserAgreementActivity : BaseActivity(),View.OnClickListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    override fun initContentLayoutId(): Int {
        return R.layout.activity_user_agreement
    }

    override fun initData() {
        super.initData()
        titleTv.text = "用户协议"
        back.setOnClickListener(this)
    }

    /**
     * Every click routed here finishes the screen; only back registers this listener.
     */
    override fun onClick(v: View?) {
        finish()}
}
