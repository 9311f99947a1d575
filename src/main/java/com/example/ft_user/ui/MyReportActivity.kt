/*
 * Shows the signed-in user's reports in a RecyclerView, loading them through UserDataHelp.suReport
 * and executeRequest inside coroutines on a MainScope that lives as long as the activity. initData
 * sets the title and back button, attaches the adapter, then starts the first load. The adapter
 * calls back here for follow, like and delete actions: each sends a request, and on success either
 * patches the tapped row in place and notifies the adapter, or reloads the whole list through
 * getData. A null result from executeRequest counts as failure and leaves the screen unchanged.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_user.R
import com.example.ft_user.adapter.MyReportAdapter
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.toast
import com.example.network.executeRequest
import com.kennyc.view.MultiStateView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyReportActivity : BaseActivity(), View.OnClickListener, MyReportAdapter.OnHouseAdapterChangeListener,MyReportAdapter.OnChangeListener,MyReportAdapter.OnServiceChangeListener {

    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    /**
     * Built lazily so the activity is fully constructed when it is passed for all four constructor
     * arguments, which it can fill because it implements the adapter's three listener interfaces.
     */
    val mMyReportAdapter: MyReportAdapter by lazy{ MyReportAdapter(this,this,this,this)}

    /**
     * MainScope runs on the main dispatcher, so code after each suspending request can touch views
     * and the adapter directly.
     */
    private val reportScope = MainScope()

    override fun onDestroy() {
        // Cancelled before super.onDestroy so that pending requests never resume and update views
        // of a destroyed activity.
        reportScope.cancel()
        super.onDestroy()
    }

    override fun initContentLayoutId(): Int {
        return R.layout.activity_my_report
    }

    override fun initData() {
        super.initData()
        titleTv.text = "我的举报"
        back.setOnClickListener(this)
        // The adapter is attached before the first load starts, so the rows added by getData are
        // shown once they arrive.
        initMyReportRc()
        getData()
    }


    /**
     * Replaces the whole list with the server's data rather than merging it, so any row patched in
     * place is overwritten by the fresh copy.
     */
    fun getData(){
        reportScope.launch {
            val toUpdateManagement = UserDataHelp.suReport()

            val succesManagement = executeRequest(toUpdateManagement)

            if(succesManagement != null){
                mMyReportAdapter.clear()
                mMyReportAdapter.add(succesManagement.data)

                // Switches the state view by result size: three reports give CONTENT, zero gives
                // EMPTY; on a null result neither branch runs and the previous state stays.
                if (succesManagement.data.size>0){
                    findViewById<MultiStateView>(R.id.mMultiStateViews03).viewState = MultiStateView.ViewState.CONTENT
                }else{
                    findViewById<MultiStateView>(R.id.mMultiStateViews03).viewState = MultiStateView.ViewState.EMPTY
                }
            }
        }
    }

    fun initMyReportRc() {

        findViewById<RecyclerView>(R.id.mMyReportRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mMyReportRc).adapter = mMyReportAdapter
    }

    /**
     * Only the back button registers this listener, so every click it gets closes the screen.
     */
    override fun onClick(v: View) {
        finish()
    }

    /**
     * Captures the tapped item by position before the request, since the list can be reloaded
     * while the request is in flight; getOrNull yields null for an out-of-range position instead
     * of throwing. A collectType of "1" sends an unfollow, and anything else sends a follow.
     */
    override fun onHouseAttention(pos: Int, superId: String, collectType: String) {
        val item = mMyReportAdapter.mDataList.getOrNull(pos)
        if (collectType.equals("1")) {
            reportScope.launch {
                val toCancelAttention = UserDataHelp.toCancelAttention(superId, "keep")
                val success = executeRequest(toCancelAttention)

                if (success != null) {
                    this@MyReportActivity.toast("已取消关注")
                    // The row is patched in place rather than reloaded. The tapped item is looked
                    // up again, as a reload may have moved or dropped it meanwhile.
                    val index = mMyReportAdapter.indexOfItem(item)
                    if (index < 0) return@launch
                    // The chain of safe calls skips the update if the list, the item or its
                    // housingDTO is null.
                    mMyReportAdapter?.let {
                        it.mDataList?.let {
                            it.get(index)?.let {
                                it.housingDTO?.let {
                                    it.attentionType = "0"
                                }
                            }
                        }
                    }
                    mMyReportAdapter?.notifyItemChanged(index)
                }
            }

        } else {
            reportScope.launch {
                val toAttention = UserDataHelp.toAttention(superId, "house")
                val success = executeRequest(toAttention)

                if (success != null) {
                    this@MyReportActivity.toast("已关注")
                    // Same lookup as the unfollow branch; on success attentionType becomes "1" so
                    // the row shows as followed.
                    val index = mMyReportAdapter.indexOfItem(item)
                    if (index < 0) return@launch
                    mMyReportAdapter?.let {
                        it.mDataList?.let {
                            it.get(index)?.let {
                                it.housingDTO?.let {
                                    it.attentionType = "1"
                                }
                            }
                        }
                    }
                    mMyReportAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * A giveType of "1" means the house is already liked, so this sends an unlike and decrements
     * giveCount: giveCount 5 with giveType "1" becomes 4 with "0". Unlike onHouseAttention,
     * housingDTO is read without null checks.
     */
    override fun onHouseZan(pos: Int, superId: String, giveType: String) {
        val item = mMyReportAdapter.mDataList.getOrNull(pos)
        if (giveType == "1") {
            reportScope.launch {
                val toCancelZan = UserDataHelp.toCancelZan(superId, "housing")
                val success = executeRequest(toCancelZan)

                if (success != null) {
                    this@MyReportActivity.toast("已取消点赞")
                    val index = mMyReportAdapter.indexOfItem(item)
                    if (index < 0) return@launch
                    mMyReportAdapter?.let {
                        it.mDataList.get(index).housingDTO.giveType = "0"
                        // The count is read and written back through the same index, giving a
                        // local change that matches the server action without reloading the list.
                        it.mDataList.get(index).housingDTO.giveCount =
                            it.mDataList.get(index).housingDTO.giveCount - 1
                        it.notifyItemChanged(index)
                    }
                }
            }

        } else {
            reportScope.launch {
                val toZan = UserDataHelp.toZan(superId, "housing")
                val success = executeRequest(toZan)

                if (success != null) {
                    this@MyReportActivity.toast("已点赞")
                    val index = mMyReportAdapter.indexOfItem(item)
                    if (index < 0) return@launch
                    // A successful like sets giveType to "1" and adds one: giveCount 0 becomes 1.
                    mMyReportAdapter?.let {
                        it.mDataList.get(index).housingDTO.giveType = "1"
                        it.mDataList.get(index).housingDTO.giveCount =
                            it.mDataList.get(index).housingDTO.giveCount + 1
                        it.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Does the same as delete: the report is removed by id, the returned data is shown as a toast,
     * and the list is reloaded in full.
     */
    override fun down(id: String) {
        reportScope.launch {
            val suDeleteOneReport = UserDataHelp.suDeleteOneReport(id)
            val success = executeRequest(suDeleteOneReport)

            if (success != null){
                this@MyReportActivity.toast(success.data.toString())
                getData()
            }
        }
    }

    /**
     * The reload after success drops the deleted row; the adapter is not patched locally here.
     */
    override fun delete(id: String) {

        reportScope.launch {
            val suDeleteOneReport = UserDataHelp.suDeleteOneReport(id)
            val success = executeRequest(suDeleteOneReport)

            if (success != null){
                this@MyReportActivity.toast(success.data.toString())
                getData()
            }
        }
    }

    /**
     * Ignores pos and reloads the full list after a successful follow or unfollow instead of
     * patching one row. The unfollow sends "keep", while the follow sends "facilitator".
     */
    override fun onAttention(pos: Int, superId: String, collectType: String) {
        if (collectType.equals("1")) {
            reportScope.launch {
                val toCancelAttention = UserDataHelp.toCancelAttention(superId, "keep")
                val success =  executeRequest(toCancelAttention)

                if (success != null) {
                    this@MyReportActivity.toast("已取消关注")
                    getData()
                }
            }

        } else {
            reportScope.launch {
                val toAttention = UserDataHelp.toAttention(superId, "facilitator")
                val success = executeRequest(toAttention)

                if (success != null) {
                    this@MyReportActivity.toast("已关注")
                    getData()
                }
            }

        }
    }

    /**
     * Works like onHouseZan but updates the item's attorneyApplyDTO, sending "attorney" as the
     * type; the item is captured before the request and found again afterwards.
     */
    override fun onZan(pos: Int, superId: String, giveType: String) {
        val item = mMyReportAdapter.mDataList.getOrNull(pos)
        if (giveType == "1") {
            reportScope.launch {
                val toCancelZan = UserDataHelp.toCancelZan(superId, "attorney")
                val success = executeRequest(toCancelZan)

                if (success != null) {
                    this@MyReportActivity.toast("已取消点赞")
                    val index = mMyReportAdapter.indexOfItem(item)
                    // A negative index means the item is no longer in the list, so the request
                    // still happened but no row is patched.
                    if (index < 0) return@launch
                    mMyReportAdapter?.let {
                        it.mDataList.get(index).attorneyApplyDTO.giveType = "0"
                        it.mDataList.get(index).attorneyApplyDTO.giveCount =
                            it.mDataList.get(index).attorneyApplyDTO.giveCount - 1
                        it.notifyItemChanged(index)
                    }
                }

            }

        } else {
            reportScope.launch {
                val toZan = UserDataHelp.toZan(superId, "attorney")
                val success = executeRequest(toZan)

                if (success != null) {
                    this@MyReportActivity.toast("已点赞")
                    val index = mMyReportAdapter.indexOfItem(item)
                    if (index < 0) return@launch
                    mMyReportAdapter?.let {
                        // giveType "1" and giveCount raised by one here mirror the unlike branch,
                        // so repeated taps alternate the row between liked and unliked.
                        it.mDataList.get(index).attorneyApplyDTO.giveType = "1"
                        it.mDataList.get(index).attorneyApplyDTO.giveCount =
                            it.mDataList.get(index).attorneyApplyDTO.giveCount + 1
                        it.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
