/*
 * Implements PublishProvider by building an explicit Intent for one of this module's activities
 * and starting it from the caller's Context. Protocol methods open MyProtocolWebActivity with a
 * "titles" string and a String "tag" naming the protocol; the show…Active methods pass the record
 * "id" and an Int "tag" of 1. No state is kept between calls, so methods can be called in any
 * order.
 */
package com.example.ft_publish.provider

import android.content.Context
import android.content.Intent

import com.example.ft_publish.HouseSellMessageActivity
import com.example.ft_publish.ui.BrokerJoiningActivity
import com.example.ft_publish.ui.BuyHouseActivity
import com.example.ft_publish.ui.FacilitatorActivity
import com.example.ft_publish.ui.LeaseHouseMessageActivity
import com.example.ft_publish.ui.MyProtocolWebActivity
import com.example.ft_publish.ui.PublishNeedLeaseHouseActivity
import com.example.ft_publish.ui.PublishTauntActivity
import com.example.ft_publish.ui.TheLawyerJoinedActivity
import com.example.lib_base.provider.publish.PublishProvider

class PublishProviderImpl : PublishProvider {
    /**
     * Left empty: every method builds its Intent on each call, so there is nothing to prepare.
     */
    override fun init(context: Context) {

    }

    /**
     * Fixed title with tag "up"; showProtocol(context, "up", title) opens the same screen with
     * that same title.
     */
    override fun showHouseProtocol(context: Context) {
        val intent1 = Intent(context, MyProtocolWebActivity::class.java)
        intent1.putExtra("titles", "房源上传协议")
        intent1.putExtra("tag", "up")
        // No FLAG_ACTIVITY_NEW_TASK is added, so the Context should be an Activity; starting an
        // activity from a non-Activity Context without that flag can throw on Android.
        context.startActivity(intent1)
    }

    /**
     * Same screen as showHouseProtocol, with tag "serve".
     */
    override fun showCoolRoomProtocol(context: Context) {
        val intent1 = Intent(context, MyProtocolWebActivity::class.java)
        intent1.putExtra("titles", "服务协议")
        intent1.putExtra("tag", "serve")
        context.startActivity(intent1)
    }

    /**
     * Same screen again, with tag "privacy".
     */
    override fun showSecretProtocol(context: Context) {
        val intent1 = Intent(context, MyProtocolWebActivity::class.java)
        intent1.putExtra("titles", "隐私协议")
        intent1.putExtra("tag", "privacy")
        context.startActivity(intent1)
    }

    override fun showJoinActive(context: Context, id: String) {
        val intent1 = Intent(context, FacilitatorActivity::class.java)
        intent1.putExtra("id", id)
        // Put as an Int, not the String "1", so the receiver must read it with getIntExtra;
        // getStringExtra("tag") would return null.
        intent1.putExtra("tag", 1)
        context.startActivity(intent1)
    }

    /**
     * Besides id and tag 1, this one also passes content and aim as String extras, the same values
     * suTCData saves.
     */
    override fun showTCActive(context: Context, id: String, content: String, aim: String) {
        val intent1 = Intent(context, PublishTauntActivity::class.java)
        intent1.putExtra("id", id)
        intent1.putExtra("content", content)
        intent1.putExtra("aim", aim)
        intent1.putExtra("tag", 1)
        context.startActivity(intent1)
    }

    override fun showSellHouseActive(context: Context, id: String) {
        val intent1 = Intent(context, HouseSellMessageActivity::class.java)
        intent1.putExtra("id", id)
        intent1.putExtra("tag", 1)
        context.startActivity(intent1)
    }

    override fun showRentHouseActive(context: Context, id: String) {
        val intent1 = Intent(context, LeaseHouseMessageActivity::class.java)
        intent1.putExtra("id", id)
        intent1.putExtra("tag", 1)
        context.startActivity(intent1)
    }

    override fun showLeaseActive(context: Context, id: String) {
        val intent1 = Intent(context, PublishNeedLeaseHouseActivity::class.java)
        intent1.putExtra("id", id)
        intent1.putExtra("tag", 1)
        context.startActivity(intent1)
    }

    override fun showBuyActive(context: Context, id: String) {
        val intent1 = Intent(context, BuyHouseActivity::class.java)
        intent1.putExtra("id", id)
        intent1.putExtra("tag", 1)
        context.startActivity(intent1)
    }

    /**
     * General form of the three fixed protocol methods: for example showProtocol(context,
     * "privacy", t) matches showSecretProtocol except that the title shown is t.
     */
    override fun showProtocol(context: Context, tag: String, title: String) {
        val intent1 = Intent(context, MyProtocolWebActivity::class.java)
        intent1.putExtra("titles", title)
        intent1.putExtra("tag", tag)
        context.startActivity(intent1)
    }

    override fun showLawyerActive(context: Context, id: String) {
        val intent1 = Intent(context, TheLawyerJoinedActivity::class.java)
        intent1.putExtra("id", id)
        intent1.putExtra("tag", 1)
        context.startActivity(intent1)
    }

    override fun showBrokerActive(context: Context, id: String) {
        val intent1 = Intent(context, BrokerJoiningActivity::class.java)
        intent1.putExtra("id", id)
        intent1.putExtra("tag", 1)
        context.startActivity(intent1)
    }


}
