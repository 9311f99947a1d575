/*
 * Shows the user's published advertising items in a list, marks which of them are paid, and
 * handles the actions each row offers. getData runs its requests one after another in a
 * main-thread coroutine scope: it loads the list, fills the adapter, asks which items are paid,
 * then loads the price that onPay later sends. The sold-out and delete callbacks store the tapped
 * item in clickData and selectPos before showing a confirm dialog, and that dialog's callback
 * reads those two fields. The scope is cancelled in onDestroy, which stops any request still
 * running.
 */
package com.example.ft_user.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_home.net.DataHelper
import com.example.ft_user.R
import com.example.ft_user.adapter.PublishAdvertisingAdapter
import com.example.ft_user.dialog.DelAdvDialog
import com.example.ft_user.dialog.SoldOutDialog
import com.example.ft_user.net.MyUserApi
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.MyAdListBeans
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.net.exception.ResultException
import com.example.lib_wx_ability.controller.WaChatPayController
import com.example.network.executeRequest
import com.kotlin.base.data.net.RetrofitFactory

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 发布的资讯 页面
 */
class PublishAdvertisingActivity : BaseActivity(), View.OnClickListener,
    PublishAdvertisingAdapter.OnPublishAdvertisingStateChangeListener,
    SoldOutDialog.OnVerifySoldOutListener, DelAdvDialog.OnDelAdvisoryListener {
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    val mPublishAdvertisingAdapter: PublishAdvertisingAdapter by lazy {
        PublishAdvertisingAdapter(this)
    }

    val mSoldOutDialog: SoldOutDialog by lazy {
        SoldOutDialog(this, this)
    }

    val mDelAdvisoryDialog: DelAdvDialog by lazy { DelAdvDialog(this, this) }
    /**
     * Set by onSoldOut or onDel before their dialog opens; as a lateinit, reading it before either
     * callback has run throws. selectPos stays -1 until then.
     */
    lateinit var clickData: MyAdListBeans
    var selectPos = -1
    private val scope = MainScope()
    override fun initContentLayoutId(): Int {
        return R.layout.activity_publish_advertising
    }

    override fun initData() {
        super.initData()
        titleTv.text = "发布的资讯"
        back.setOnClickListener(this)
        initPublishAdvertisingRc()
        getData()
    }

    /**
     * Empty until the price config request returns, so a payment started before then passes an
     * empty price.
     */
    var lawyer_release_video = ""
    /**
     * Built as ids joined by commas with a trailing comma, for example items 3 and 7 give "3,7,".
     */
    var checkIds: String = ""
    fun getData() {
        scope.launch {
            // If the list request returns null, the paid-status check is skipped, but the price
            // request below still runs.
            executeRequest(UserDataHelp.suMyAdList())?.apply {
                for (beans in data) {
                    checkIds += "${beans.id},"
                }
                loge("coolroomtag", "$checkIds")
                mPublishAdvertisingAdapter.add(data)
                executeRequest(UserDataHelp.checkBatchOrderStatus(checkIds, "lawyerVideo"))?.apply {
                    val ids = this.data.ids
                    loge(
                        "coolroomtag",
                        "checkBatchOrderStatus ids ----- $ids"
                    )
                    //根据ids 设置 mPublishAdvertisingAdapter 中哪些条目已经付费
                    mPublishAdvertisingAdapter.mDataList.forEach {
                        // A row counts as paid when indexOf finds its id in ids, and as unpaid
                        // otherwise, so every row's flag is rewritten.
                        it.isPaid = ids.indexOf(it.id)>=0
                    }
                    // Refreshes the whole list because the flag of any row may have changed.
                    mPublishAdvertisingAdapter.notifyDataSetChanged()
                }
            }


            // Runs only after the list and status requests have finished.
            executeRequest(DataHelper.getAppPriceConfig())?.apply {
                val appPrice = this.data
                lawyer_release_video = appPrice.lawyer_release_video
            }
        }

    }


    fun initPublishAdvertisingRc() {
        findViewById<RecyclerView>(R.id.mPublishAdvertisingRc).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mPublishAdvertisingRc).adapter =
            mPublishAdvertisingAdapter
    }

    override fun onClick(v: View) {
        finish()
    }

    /**
     * Cancelling before super stops pending coroutines from touching views of a finishing
     * activity.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Stores the item first because the dialog's confirm callback reads clickData.
     */
    override fun onSoldOut(pos: Int, data: MyAdListBeans) {
        clickData = data
        selectPos = pos
        mSoldOutDialog.show()
    }

    override fun onModification(data: MyAdListBeans) {
        Intent(this, ModificationAdvActivity::class.java).apply {
            putExtra("id", data.id)
            putExtra("tag", 11)
            putExtra("title", data.title)
            putExtra("content", data.content)
            startActivity(this)
        }
    }

    override fun onReNew(data: MyAdListBeans) {
        Intent(this, RenewalOfAdvertisingActivity::class.java).apply {
            putExtra("id", data.id)
            putExtra("place", data.place)
            putExtra("formShape", data.formShape)
            putExtra("top", data.top)
            startActivity(this)
        }
    }

    override fun onDel(pos: Int, data: MyAdListBeans) {
        clickData = data
        selectPos = pos
        mDelAdvisoryDialog.show()
    }

    override fun onPay(data: MyAdListBeans) {
        WaChatPayController.beginPay(
            data.id, "lawyerVideo", "", "", "",
            lawyer_release_video, "", ""
        )
    }

    /**
     * Sends the stored item's id with a fixed status argument and empty strings for the other
     * fields. The list is not changed locally, and the success toast appears only if the call
     * returns without throwing.
     */
    override fun onVerifySoldOut() {
        //提交广告的下架信息

        scope.launch {


            try {
                RetrofitFactory.getInstance().create(MyUserApi::class.java)
                    .suAdvertisementData(
                        "", "",
                        "", "", "",
                        "", "", "",
                        "", "", "4", clickData.id, "", ""
                    )
                toast("提交成功,等待审核")
            } catch (e: Exception) {
                // ResultException shows its own message; other failures show a general one.
                if (e is ResultException) {
                    toast(e.msg.toString())
                } else {
                    toast("提交失败")
                }
            }

        }
    }


    /**
     * Only a result code of 100 removes the row; any other code that does not throw shows no
     * message.
     */
    override fun OnDelAdvisory() {//删除资讯
        scope.launch {
            try {
                val ret = RetrofitFactory.getInstance().create(MyUserApi::class.java)
                    .suDeleteAdvisory(clickData.id)
                loge("coolroomtag", "$ret")
                if (ret.code == 100) {
                    toast("删除成功")
                    if (selectPos != -1) {
                        // Removes by the position reported at tap time, then notifyItemRemoved
                        // updates just that row.
                        mPublishAdvertisingAdapter.mDataList.removeAt(selectPos)
                        mPublishAdvertisingAdapter.notifyItemRemoved(selectPos)
                    }
                }
            } catch (e: Exception) {
                if (e is ResultException) {
                    toast(e.msg.toString())
                } else {
                    toast("删除失败")
                }
            }

        }
    }


}
