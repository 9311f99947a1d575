/*
 * Serves as a menu for the user's published content. initData registers this activity as the click
 * listener on the back bar and on five LinearLayout entries. onClick then routes by view id: the
 * back bar finishes the screen, and each entry starts its own activity.
 */
package com.example.ft_user.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.ht.mytest02.ui.activity.BaseActivity

class MyPublishActivity : BaseActivity(), View.OnClickListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }


    override fun initContentLayoutId(): Int = R.layout.activity_my_publish

    override fun initData() {
        super.initData()

        titleTv.text = "我的发布"
        back.setOnClickListener(this)
        // Every view registered here needs a matching branch in onClick, or its taps are silently
        // ignored.
        findViewById<LinearLayout>(R.id.showAdvertising).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.showJoin).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rentAndSale).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.deal).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mTsukkomi).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // The when has no else branch, so an id that is not listed does nothing.
        when (view.id) {
            R.id.back -> finish()
            // These Intents carry no extras, so each target screen starts without parameters from
            // this menu.
            R.id.showAdvertising -> startActivity(Intent(this, PublishAdvertisingActivity::class.java))
            R.id.showJoin -> startActivity(Intent(this, PublishJoinListActivity::class.java))
            R.id.rentAndSale -> startActivity(Intent(this, PublishRentAndSaleActivity::class.java))
            R.id.deal -> startActivity(Intent(this, DealHouseActivity::class.java))
            R.id.mTsukkomi -> startActivity(Intent(this,MyTsukkomiActivity::class.java))
        }
    }
}
