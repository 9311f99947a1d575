/*
 * Shows service providers in seven category tabs backed by a `ViewPager`. Tapping the region
 * layout opens a province/city picker. The chosen region is displayed, stored in `ShareUtils`
 * under "serviceAddress", and sent as a local broadcast with action "address" to receivers in this
 * process. The stored value is reset to an empty string when the screen is destroyed.
 */
package com.example.ft_home.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.example.basesupport.utils.ShareUtils
import com.example.ft_home.R
import com.example.ft_home.adapter.ServicePageAdapter
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.utils.ShowAddressUtil2
import com.google.android.material.tabs.TabLayout

class ServiceProviderActivity : BaseActivity(), View.OnClickListener ,Observer<String>, ShowAddressUtil2.OnAddressSelectListener2{

    val back by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }

    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }

    var isShow = true

    override fun initContentLayoutId(): Int = R.layout.activity_service_provider

    override fun initData() {
        super.initData()
        titleTv.text = "服务商"

        back.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.qyLayout).setOnClickListener(this)

        // Subscribes this activity as the observer of the "disappeared" channel, tied to this
        // activity's lifecycle.
        LiveDataBus.get().with("disappeared").observerSticky(this,this,false)

        initTb()
    }

    /**
     * The tab titles follow list order, which is also page order. The adapter is set before
     * `setupWithViewPager`, so the tabs take their titles and count from it.
     */
    fun initTb() {
        val list = mutableListOf<String>()
        list.add("保洁")
        list.add("建材")
        list.add("家政")
        list.add("家居")
        list.add("搬家")
        list.add("装修")
        list.add("其他")

        val adapter = ServicePageAdapter(
            list,supportFragmentManager
        )
        findViewById<ViewPager>(R.id.service_vp).setAdapter(adapter)
        findViewById<TabLayout>(R.id.service_tab).setupWithViewPager(findViewById<ViewPager>(R.id.service_vp))
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.qyLayout -> {
                ShowAddressUtil2.getInstance().showPickerView2(this).setOnAddressSelectListener2(this)
            }

            R.id.back -> {
                finish()
            }
        }
    }

    override fun onChanged(t: String?) {

    }

    /**
     * Only the province is shown in `cityTv`, while the stored and broadcast value is province and
     * city joined with no separator. It is stored before the broadcast is sent, so a receiver that
     * reads `ShareUtils` sees the new value.
     */
    override fun onAddressSelect(province: String, city: String) {
        findViewById<TextView>(R.id.cityTv).text = province

        val intent = Intent("address")
        intent.putExtra("address",province+city)
        ShareUtils.putString("serviceAddress",province+city)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Clearing the key here means a later visit starts with no region instead of the one from the
     * previous visit.
     */
    override fun onDestroy() {
        super.onDestroy()
        ShareUtils.putString("serviceAddress","")
    }
}
