/*
 * Shows the user's gold recharge history. initData titles the screen, wires the back button,
 * attaches the adapter to the list and then requests the recharge list on a main-thread coroutine
 * scope. On success, the gold of all records is summed into a balance label, the total recharge is
 * shown and the records are added to the adapter. The scope is cancelled in onDestroy, so a
 * pending request ends with the activity.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_user.R
import com.example.ft_user.adapter.GoldRechargeListAdapter
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.net.base.NetResult
import com.example.network.executeRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyGoldRechargeListActivity : BaseActivity(), View.OnClickListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val allGoldTv by lazy { findViewById<TextView>(R.id.allGoldTv) }
    val allPriceTv by lazy { findViewById<TextView>(R.id.allPriceTv) }
    val mGoldListAdapter by lazy { GoldRechargeListAdapter() }
    /**
     * MainScope runs on the main dispatcher, so the view updates inside launch happen on the UI
     * thread.
     */
    private val scope = MainScope()
    override fun initContentLayoutId() = R.layout.activity_recharge_gold_list

    override fun initData() {
        super.initData()
        titleTv.text = "充值记录"
        back.setOnClickListener(this)
        // The adapter is attached before the request starts, so records added on success go
        // straight into the visible list.
        initGoldRechargeListRc()
        getData()
    }

    fun getData() {
        scope.launch {
            val request = executeRequest(UserDataHelp.goldRechargeList())
            if (request is NetResult.Success) {
                // Sum the gold of every recharge record
                var allGold = 0.0
                request.data.rechargeList.forEach {
                    // For example, records of 10.0 and 5.5 give 15.5, shown as "余额:15.5金币". An
                    // empty list shows 0.0.
                    allGold += it.gold
                }
                allGoldTv.text = "余额:$allGold" + "金币"
                allPriceTv.text = "总充值:${request.data.totalRecharge}元"
                // getData is called only from initData here, so the records are appended without
                // clearing the adapter first.
                mGoldListAdapter.add(request.data.rechargeList)
            }
        }
    }

    fun initGoldRechargeListRc() {
        findViewById<RecyclerView>(R.id.mGoldRechargeListRc).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mGoldRechargeListRc).adapter = mGoldListAdapter
    }

    /**
     * Only the back button is registered with this listener, so any click closes the screen.
     */
    override fun onClick(v: View?) {
        finish()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
