/*
 * Lists the user's house listings and lets each row be taken down, deleted, edited or paid for.
 * initData sets the title and back button, attaches the adapter to the RecyclerView, then calls
 * getData, which loads the listings and the listing price in one MainScope coroutine. The adapter
 * reports row actions back through the listener methods here. Take-down and delete ask for
 * confirmation first, send their request, and on a non-null result reload the whole list through
 * getData. onPay reads upload_housing_money, which only getData fills, and onDestroy cancels the
 * shared scope.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_home.net.DataHelper
import com.example.ft_user.R
import com.example.ft_user.adapter.PublishRentAndSaleAdapter
import com.example.ft_user.bean.MyHousesBeans
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.lib_wx_ability.controller.WaChatPayController
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PublishRentAndSaleActivity : BaseActivity(), View.OnClickListener, PublishRentAndSaleAdapter.OnPublishRentAndSaleStateChangeListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    /**
     * The activity passes itself as the adapter's state-change listener, so row buttons call
     * onSoldOut, onPay, onModification and onDelete.
     */
    val mPublishRentAndSaleAdapter by lazy { PublishRentAndSaleAdapter(this) }
    private val scope = MainScope()
    override fun initContentLayoutId(): Int {
        return R.layout.activity_publish_rent_and_sale
    }

    override fun initData() {
        super.initData()

        titleTv.text = "出租/出售"
        back.setOnClickListener(this)
        initRentAndSaleRc()
        getData()

    }

    fun getData() {
        scope.launch {
            executeRequest(UserDataHelp.toMyHouseListData("out"))?.let {
                // The adapter is cleared before adding, so each reload replaces the rows instead
                // of appending to them.
                mPublishRentAndSaleAdapter.clear()
                mPublishRentAndSaleAdapter.add(it.data)
            }
            // Price used when paying for a house listing
            executeRequest(DataHelper.getAppPriceConfig())?.apply {
                // This runs only after the list request finishes, because both calls share one
                // coroutine.
                upload_housing_money = data.upload_housing_money
            }
        }
    }

    fun initRentAndSaleRc() {
        findViewById<RecyclerView>(R.id.mRentAndSaleRc).apply {
            layoutManager = LinearLayoutManager(this@PublishRentAndSaleActivity)
            adapter = mPublishRentAndSaleAdapter
        }
    }


    override fun onClick(v: View) {
        finish()
    }

    override fun onDestroy() {
        // Cancelling first stops pending list, price and delete requests from touching the adapter
        // after the activity is gone.
        scope.cancel()
        super.onDestroy()
    }

    override fun onSoldOut(pos: Int, data: MyHousesBeans) {
        SimpleMessageDialog(this, "确定下架房源吗?", object : SimpleMessageDialog.OnVerifyListener {
            override fun onVerify() {
                scope.launch {
                    // Uses a different delete call from onDelete, but both reload the list the
                    // same way.
                    executeRequest(UserDataHelp.toDeleteHouseData2(data.id))?.let {
                       getData()
                    }
                }
            }
        }).show()

    }
    /**
     * Until the price request returns, onPay passes this initial value.
     */
    var upload_housing_money = ""
    override fun onPay(pos: Int, data: MyHousesBeans) {
        WaChatPayController.beginPay(data.id,"housingPay","","","",upload_housing_money,"","")
    }

    override fun onModification(pos: Int, data: MyHousesBeans) {
        // Any formShape other than "sell" or "rent" opens nothing.
        if (data.formShape == "sell") {
            ThePublishProvider.showHouseSellMessageActive(this, data.id)
        } else if (data.formShape == "rent") {
            ThePublishProvider.showRantHouseMessageActive(this, data.id)
        }
    }

    override fun onDelete(pos: Int, data: MyHousesBeans) {
        SimpleMessageDialog(this@PublishRentAndSaleActivity, "确定删除房源吗?", object : SimpleMessageDialog.OnVerifyListener {
            override fun onVerify() {
                scope.launch {
                    executeRequest(UserDataHelp.toDeleteHouseData(data.id))?.let {
                        getData()

                    }
                }
            }

        }).show()
    }
}
