/*
 * Shows a three-column grid of gold top-up options loaded from a network request and lets the user
 * pick one. It then sends the chosen id, type and money to UserPayActivity. initData sets the
 * header texts and click listeners, attaches the grid to the adapter, and starts the request on a
 * main-thread coroutine scope that onDestroy cancels. Item clicks mark the picked entry and store
 * its id and money in fields that the pay button reads.
 */
package com.example.ft_user.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_user.R
import com.example.ft_user.adapter.GoldPriceAdapter
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.GoldsBeans
import com.example.lib_base.ext.toast
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PayGoldActivity: BaseActivity(), View.OnClickListener, SimpleRecyclerAdapter.AdapterListener<GoldsBeans> {

    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val rightTv by lazy { findViewById<TextView>(R.id.layout_right_tv) }

    override fun initContentLayoutId(): Int = R.layout.activity_pay_gold

    override fun initData() {
        super.initData()
        titleTv.text = "充值"
        rightTv.text = "充值记录"
        back.setOnClickListener(this)
        rightTv.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPay).setOnClickListener(this)
        initGoldPriceRc()
        getData()
    }

    /**
     * Stays empty until an item is clicked, and while it is empty the toPay click stops with a
     * toast.
     */
    var id : String = ""
    /**
     * Nothing in this class changes it, so every launch of UserPayActivity from here sends "gold"
     * as the type extra.
     */
    var type: String = "gold"
    var money: String = ""

    val mGoldPriceAdapter by lazy { GoldPriceAdapter() }

    /**
     * Cancelled in onDestroy, so a goldList request still pending when the screen closes does not
     * go on to fill the adapter.
     */
    private val scope = MainScope()

    fun getData() {
        scope.launch {
            val success = executeRequest(UserDataHelp.goldList())
            // On a null result nothing is added and the grid stays empty, with no message shown.
            if (success != null) {
                mGoldPriceAdapter.add(success.data)
            }
        }
    }

    fun initGoldPriceRc() {
        // Three options per row.
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mGoldPriceRc).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.mGoldPriceRc).adapter = mGoldPriceAdapter
        mGoldPriceAdapter.setListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            R.id.toPay -> {
                if (id == "" || id.isEmpty()) {
                    toast(this, "请选择充值金额")
                    return
                } else {
                    val intent = Intent(this@PayGoldActivity, UserPayActivity::class.java)
                    intent.putExtra("id", id)
                    intent.putExtra("type", type)
                    intent.putExtra("money", money)
                    startActivity(intent)
                }
            }
            R.id.layout_right_tv -> {
                startActivity(Intent(this, MyGoldRechargeListActivity::class.java))
            }
        }
    }

    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: GoldsBeans) {
        // Clears every flag first and then sets the clicked one, so after the full refresh only
        // one option shows as selected.
        mGoldPriceAdapter.mDataList.forEach { bean ->
            bean.isSelect = false
        }
        data.isSelect = true
        mGoldPriceAdapter.notifyDataSetChanged()
        // These are kept for the toPay click, which passes them on as intent extras.
        id = data.id
        money = data.money
    }

    override fun onItemLongClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: GoldsBeans) {
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }


}
