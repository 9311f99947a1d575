/*
 * Shows the user's published join entries in a list and lets each one be withdrawn or edited.
 * initData wires the list to the adapter, and getData loads the entries for the stored user id and
 * replaces what the adapter holds. A withdrawal goes through onCancel, which saves the row
 * position in pos and shows a confirm dialog; onVerify then sends the request for that row and
 * reloads on success. All requests run in listScope, which onDestroy cancels.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.basesupport.utils.ShareUtils
import com.example.ft_user.R
import com.example.ft_user.adapter.PublishJoinListAdapter
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.JoinListBeans
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.ext.toast
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.network.executeRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 *
 * 发布的加盟列表
 */
class PublishJoinListActivity : BaseActivity(), View.OnClickListener, PublishJoinListAdapter.OnPublishChangeListener,SimpleMessageDialog.OnVerifyListener {
    /**
     * Set by onCancel and read by onVerify, so it must still point at the same row when the dialog
     * is confirmed.
     */
    var pos = 0
    private val listScope = MainScope()
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val mPublishJoinListAdapter by lazy { PublishJoinListAdapter(this) }
    /**
     * Created once and reused; a confirmation calls back into onVerify.
     */
    val mSimpleMessageDialog by lazy { SimpleMessageDialog(this,"确定撤销加盟吗",this) }
    override fun initContentLayoutId(): Int {
        return R.layout.activity_join_list
    }

    fun initPublishJoinRc() {
        findViewById<RecyclerView>(R.id.mPublishJoinRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mPublishJoinRc).adapter = mPublishJoinListAdapter
    }

    override fun initData() {
        super.initData()
        titleTv.text ="发布的加盟"
        back.setOnClickListener(this)
        initPublishJoinRc()
        getData()
    }

    fun getData(){
        listScope.launch {
            val result = UserDataHelp.suMyJoinList(ShareUtils.getString("id"))
            val success = executeRequest(result)
            // A null result leaves the current list untouched.
            if (success != null) {
                // Clearing first makes a reload replace the rows instead of appending to them.
                mPublishJoinListAdapter.clear()
                mPublishJoinListAdapter.add(success.data)
            }
        }
    }

    /**
     * Only the back view registers this listener, so any click closes the screen.
     */
    override fun onClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        listScope.cancel()
        super.onDestroy()
    }

    override fun onCancel(position: Int, data: JoinListBeans) { //取消
        pos = position
        mSimpleMessageDialog.show()
    }

    override fun onVerify() { //取消
        // Read before the launch because the coroutine body runs after removeAt below has already
        // dropped this row.
        val data = mPublishJoinListAdapter.mDataList[pos]
        listScope.launch {
            // Only the " 3" argument, with its leading space, and the row id carry values; all
            // other arguments are empty strings.
            val result = UserDataHelp.toSubmitJionDatas("", "", "", "", "", "", "", "", "", "", "", "", "", "", " 3", data.id, "")
            val success = executeRequest(result)
            if (success != null) {
                toast(this@PublishJoinListActivity,success.data.msg)
                getData()
            }
        }
        // The row leaves the list at once; the reload above brings it back with its new state.
        mPublishJoinListAdapter.mDataList.removeAt(pos)
        mPublishJoinListAdapter.notifyItemRemoved(pos)
    }

    override fun onModification(data: JoinListBeans) { //修改
        // Any other applyType opens nothing.
        when(data.applyType){
            "lawyer"->ThePublishProvider.showLawyerActive(this,data.id)
            "broker"->ThePublishProvider.showBrokerActive(this,data.id)
            "facilitator"->ThePublishProvider.showJoinActive(this,data.id)
        }
    }




}
