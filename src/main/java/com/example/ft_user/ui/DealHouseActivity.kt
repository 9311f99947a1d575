/*
 * Shows the user's houses, fetched with the "in" filter, in a RecyclerView and handles the row
 * actions the adapter reports back. initData sets the title and back click, attaches the adapter,
 * then starts the first load. Loading, taking a listing down and deleting all run on one MainScope
 * owned by the activity, which onDestroy cancels. Take-down and delete first ask for confirmation,
 * and reload the whole list only after a successful request.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.ft_user.R
import com.example.ft_user.adapter.DealHouseAdapter
import com.example.ft_user.bean.MyHousesBeans
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.network.executeRequest

import kotlinx.android.synthetic.main.activity_deal_house.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DealHouseActivity : BaseActivity(), View.OnClickListener, DealHouseAdapter.OnPublishDealHouseSaleStateChangeListener {

    val back by lazy {findViewById<RelativeLayout>(R.id.back)}
    val titleTv by lazy {findViewById<TextView>(R.id.title_tv)}
    /**
     * Built with this activity, which implements the adapter's row-action listener.
     */
    val mDealHouseAdapter by lazy { DealHouseAdapter(this) }
    /**
     * Coroutines run on the main thread, so results can update the adapter directly.
     */
    private val scope = MainScope()

    override fun initContentLayoutId(): Int =R.layout.activity_deal_house

    override fun initData() {
        super.initData()
        titleTv.text="租赁/购买"
        back.setOnClickListener(this)
        initDealHouseRc()
        getData()
    }

    fun getData() {
        scope.launch {
            val result = UserDataHelp.toMyHouseListData("in")
            val response = executeRequest(result)
             // On failure the current rows stay as they are. On success, clear then add replaces
             // the list instead of appending to it.
             if(response is NetResult.Success){
                 mDealHouseAdapter.clear()
                 mDealHouseAdapter.add(response.data)
            }
        }
    }

    fun initDealHouseRc() {
        mDealHouseRc.layoutManager = LinearLayoutManager(this)
        mDealHouseRc.adapter = mDealHouseAdapter
    }

    /**
     * Only back is registered with this listener, so any click here closes the screen.
     */
    override fun onClick(v: View?) {
        finish()
    }

    override fun onDestroy() {
        // Cancels requests still in flight so they don't reach the adapter after the screen is
        // gone.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * 下架接口
     */
    override fun onSoldOut(pos: Int, data: MyHousesBeans) {
        SimpleMessageDialog(this, "确定下架吗?", object : SimpleMessageDialog.OnVerifyListener {
            override fun onVerify() {
                scope.launch {
                    // Same flow as onDelete, but it calls toDeleteHouseData2 with the row's id.
                    val result = UserDataHelp.toDeleteHouseData2(data.id)
                    val response = executeRequest(result)
                    if(response is NetResult.Success){
                        // The list is re-fetched instead of removing pos, so the rows match the
                        // server's state.
                        getData()
                    }
                }
            }
        }).show()
    }

    /**
     * 修改接口
     */
    override fun onModification(pos: Int, data: MyHousesBeans) {
        // Any formShape other than "lease" or "buy" opens nothing.
        if (data.formShape.equals("lease")) {
            ThePublishProvider.showLeaseActive(this, data.id)
        } else if (data.formShape.equals("buy")) {
            ThePublishProvider.showBuyActive(this, data.id)
        }
    }

    /**
     * 删除接口
     */
    override fun onDelete(pos: Int, data: MyHousesBeans) {
        SimpleMessageDialog(this, "确定删除吗?", object : SimpleMessageDialog.OnVerifyListener {
            override fun onVerify() {
                scope.launch {
                    val result = UserDataHelp.toDeleteHouseData(data.id)
                    val response = executeRequest(result)
                    if(response is NetResult.Success){
                        getData()
                    }
                }
            }
        }).show()
    }
}
