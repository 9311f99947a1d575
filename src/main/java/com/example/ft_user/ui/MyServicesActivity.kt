/*
 * Shows a services screen with two vertical lists: one filled with four fixed entries and one
 * filled from the suServiceList request. initData sets the title, uses the "tag" extra to decide
 * whether the add-service row is shown, wires clicks, builds both lists, then starts the fetch.
 * MyServicesAdapter2 calls back into down and edit. down sends an update request and closes the
 * screen on success. edit opens AddedServiceActivity with the item's fields.
 */
package com.example.ft_user.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_user.R
import com.example.ft_user.adapter.MyServicesAdapter
import com.example.ft_user.adapter.MyServicesAdapter2
import com.example.ft_user.bean.ServiceListBeans
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.setVisible
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyServicesActivity: BaseActivity(),View.OnClickListener, MyServicesAdapter2.OnServiceChange {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val mMyServicesAdapter by lazy { MyServicesAdapter() }
    val mMyServicesAdapter2 by lazy { MyServicesAdapter2(this) }
    var tag = ""
    /**
     * Cancelled in onDestroy, so a getData request still running when the activity is destroyed is
     * stopped.
     */
    private val scope = MainScope()


    override fun initContentLayoutId(): Int {
        return R.layout.activity_my_services
    }

    override fun initData() {
        super.initData()
        titleTv.text = "我的服务"
        // getStringExtra gives null when the extra is missing, and toString() turns that into the
        // text "null", so tag is never null and only the exact value "facilitator" shows the add
        // row.
        tag = intent.getStringExtra("tag").toString()

        if (tag == "facilitator"){
            findViewById<RelativeLayout>(R.id.toAddedService).setVisible(true)
        }else{
            findViewById<RelativeLayout>(R.id.toAddedService).setVisible(false)
        }
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toAddedService).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                startActivity(Intent(this@MyServicesActivity,AddedServiceActivity::class.java))
            }

        })
        initServiceRc()
        initMyService()
        // Both adapters are attached before the fetch starts, so results land in a list that is
        // already on screen.
        getData()
    }

    fun getData(){
        scope.launch {
            val flow = UserDataHelp.suServiceList()
            val result = executeRequest(flow)
            // Any non-success result is dropped, and the second list simply stays empty.
            if (result is NetResult.Success) {
                mMyServicesAdapter2.add(result.data.itemDTOS)
            }
        }
    }

    fun initServiceRc(){
        findViewById<RecyclerView>(R.id.mServiceRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mServiceRc).adapter = mMyServicesAdapter
        // Four fixed entries for the static service list
        mMyServicesAdapter.add(1)
        mMyServicesAdapter.add(1)
        mMyServicesAdapter.add(1)
        mMyServicesAdapter.add(1)
    }

    fun initMyService(){
        findViewById<RecyclerView>(R.id.mMyServiceRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mMyServiceRc).adapter = mMyServicesAdapter2
    }

    /**
     * Only back is registered with this listener, so every click routed here closes the screen.
     */
    override fun onClick(v: View) {
        finish()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun down(data: ServiceListBeans.ItemDTOSBean) {
        // This uses a new MainScope instead of scope, so onDestroy does not cancel it.
        MainScope().launch {
            // Only the fifth argument "4" and the item id are filled; the other fields go as empty
            // strings.
            val flow = UserDataHelp.suServiceUpData("","","","","4",data.id,"")
            val result = executeRequest(flow)
            if (result is NetResult.Success) {
                toast(result.data.msg)
                finish()
            }
        }
    }

    override fun edit(data: ServiceListBeans.ItemDTOSBean) {
        // The add-row click starts the same activity with no extras, while this path passes the
        // item's fields plus an Int "tag" of 1.
        val intent = Intent(this,AddedServiceActivity::class.java)
            intent.putExtra("title",data.name)
            intent.putExtra("image",data.image)
            intent.putExtra("content",data.content)
            intent.putExtra("money",data.money)
            intent.putExtra("detailed",data.detailed)
            intent.putExtra("id",data.id)
            intent.putExtra("tag",1)
        startActivity(intent)
    }
}
