/*
 * Shows the house list for the id passed in the launching intent, loaded once through
 * DataHelper.suBrokerHouses and switched between empty and content states. Follow and like taps
 * from MainHouseAdapter go to the server, and each success updates that row's bean in the adapter
 * list and redraws only that row. Tapping a row opens HouseDetailsActivity for that house. Every
 * request runs on one main-thread scope, which onDestroy cancels.
 */
package com.example.ft_home.ui

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_home.R
import com.example.ft_home.adapter.MainHouseAdapter
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest
import com.kennyc.view.MultiStateView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BrokerHouseActivity : BaseActivity(), MainHouseAdapter.OnHouseAdapterChangeListener,
    SimpleRecyclerAdapter.AdapterListener<HouseDataBean?> {

    val back by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }

    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }

    var id = ""


    val mMainHouseAdapter by lazy { MainHouseAdapter(this,this) }

    /**
     * Main-dispatcher scope, so network results can write to views and the adapter directly.
     */
    private val uiScope = MainScope()

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops pending requests from updating views or showing
        // toasts after the screen is gone.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun initContentLayoutId(): Int {
        return R.layout.activity_broker_house
    }

    override fun initData() {
        super.initData()
        // If the extra is missing, toString on null gives the text "null", and that is the id sent
        // to suBrokerHouses.
        id = intent.getStringExtra("id").toString()
        titleTv.text = "经纪人房源"
        back.setOnClickListener {
            finish()
        }
        // The adapter must be attached before getData adds rows.
        initHouseRc()
        getData()
    }

    fun initHouseRc() {
        findViewById<RecyclerView>(R.id.houseRc11).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.houseRc11).adapter = mMainHouseAdapter
        mMainHouseAdapter?.listener = this
    }

    fun getData() {
        uiScope.launch {
            val result = DataHelper.suBrokerHouses(id)
            // When executeRequest returns null, the block is skipped and the MultiStateView keeps
            // its current state.
            executeRequest(result)?.apply {
                // A null list and an empty list both show the EMPTY state, and the adapter is not
                // touched.
                if (data == null || data!!.isEmpty()) {
                    findViewById<MultiStateView>(R.id.mMultiStateViews1).viewState =
                        MultiStateView.ViewState.EMPTY
                } else {
                    findViewById<MultiStateView>(R.id.mMultiStateViews1).viewState =
                        MultiStateView.ViewState.CONTENT
                    mMainHouseAdapter?.add(data)
                }
            }
        }
    }

    override fun onHouseAttention(pos: Int, superId: String, collectType: String) {
        // A collectType of "1" marks the house as followed, so the tap unfollows it; any other
        // value follows it.
        if (collectType == "1") {
            uiScope.launch {
                val result = DataHelper.toCancelAttention(superId, "keep")
                executeRequest(result)?.apply {
                    toast(this@BrokerHouseActivity, "已取消关注")
                    // pos is the position from the tap, used after the response arrives, to set
                    // the stored flag to the new state.
                    mMainHouseAdapter?.mDataList?.get(pos)?.collectType = "0"
                    mMainHouseAdapter?.notifyItemChanged(pos)
                }
            }
        } else {
            uiScope.launch {
                val result = DataHelper.toAttention(superId, "house")

                executeRequest(result)?.apply {
                    toast(this@BrokerHouseActivity, "已关注")
                    mMainHouseAdapter?.mDataList?.get(pos)?.collectType = "1"
                    mMainHouseAdapter?.notifyItemChanged(pos)
                }
            }
        }
    }

    override fun onHouseZan(pos: Int, superId: String, giveType: String) {
        loge("asasasasasas",giveType.toString())
        // A giveType of "1" marks the house as liked, so the tap removes the like; any other value
        // adds one.
        if (giveType == "1") {
            uiScope.launch {
                val result = DataHelper.toCancelZan(superId, "housing")
                executeRequest(result)?.apply {
                    toast(this@BrokerHouseActivity, "已取消点赞")
                    mMainHouseAdapter?.mDataList?.get(pos)?.giveType = "0"
                    // The shown count moves with the flag without a reload; for example, 5 likes
                    // becomes 4 after a cancel.
                    mMainHouseAdapter?.mDataList?.get(pos)?.giveCount =
                        (mMainHouseAdapter?.mDataList?.get(pos)?.giveCount)!! - 1
                    mMainHouseAdapter?.notifyItemChanged(pos)
                }
            }
        } else {
            uiScope.launch {
                val result = DataHelper.toZan(superId, "housing")

                executeRequest(result)?.apply {
                    toast(this@BrokerHouseActivity, "已点赞")
                    mMainHouseAdapter?.mDataList?.get(pos)?.giveType = "1"
                    // For example, 4 likes becomes 5 once the like request succeeds.
                    mMainHouseAdapter?.mDataList?.get(pos)?.giveCount =
                        (mMainHouseAdapter?.mDataList?.get(pos)?.giveCount)!! + 1
                    mMainHouseAdapter?.notifyItemChanged(pos)
                }
            }
        }
    }

    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean?) {
        val intent = Intent(this, HouseDetailsActivity::class.java)
        // When data is null, the detail screen receives a null id extra.
        intent.putExtra("id", data?.id)
        startActivity(intent)
    }

    /**
     * Long press does nothing on this screen.
     */
    override fun onItemLongClick(
        holder: SimpleRecyclerAdapter.ViewHolder<*>?,
        data: HouseDataBean?
    ) {
    }
}
