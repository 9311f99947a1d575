/*
 * Shows the user's published posts in a list and lets them take a post down, edit it or delete it.
 * initData sets the title and back button, wires the RecyclerView, then loads the list. Every
 * request runs in listScope, which is cancelled in onDestroy so unfinished requests stop with the
 * activity. The adapter reports row actions through the listener methods. Take-down and delete ask
 * for confirmation first, then reload the list once their request returns a non-null result.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_user.R
import com.example.ft_user.adapter.MyTsukkomiAdapter
import com.example.ft_user.bean.TcListBeans
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/***
 *@description 发布的吐槽
 */
class MyTsukkomiActivity : BaseActivity(), View.OnClickListener, MyTsukkomiAdapter.OnTsukkomiSaleStateChangeListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }

    val mTsukkomiAdapter by lazy { MyTsukkomiAdapter(this) }

    /**
     * MainScope runs on the main thread, so the adapter can be updated inside launch without
     * switching threads.
     */
    private val listScope = MainScope()

    override fun onDestroy() {
        listScope.cancel()
        super.onDestroy()
    }

    override fun initContentLayoutId(): Int  = R.layout.activity_my_tsukkomi

    override fun initData() {
        super.initData()
        titleTv.text = "发布的吐槽"
        back.setOnClickListener(this)
        initTsukkomiRc()
        getData()
    }

    override fun onClick(v: View?) {
        finish()
    }

    fun getData() {
        listScope.launch {
            // The adapter is cleared and refilled only when the result is non-null, so a null
            // result leaves the current rows in place.
            executeRequest(UserDataHelp.suMyTCList())?.let { data ->
                mTsukkomiAdapter.clear()
                mTsukkomiAdapter.add(data.data)
            }
        }
    }

    fun initTsukkomiRc() {
        findViewById<RecyclerView>(R.id.mTsukkomiRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mTsukkomiRc).adapter = mTsukkomiAdapter
    }

    override fun onSoldOut(pos: Int, data: TcListBeans) {
        SimpleMessageDialog(this, "确定下架吗?", object : SimpleMessageDialog.OnVerifyListener {
            override fun onVerify() {
                xjTc(data.id)
                // This reload starts right away without waiting for xjTc; xjTc reloads again once
                // its own request returns.
                getData()
            }
        }).show()
    }

    fun xjTc(id: String) {
        listScope.launch {
            executeRequest(UserDataHelp.toTCData("","","3",id))?.let {
                getData()
            }
        }
    }

    override fun onModification(pos: Int, data: TcListBeans) {
        // The list is not refreshed here.
        ThePublishProvider.showTcActive(this,data.id,data.content,data.aim)
    }

    override fun onDelete(pos: Int, data: TcListBeans) {
        SimpleMessageDialog(this, "确定删除吗?", object : SimpleMessageDialog.OnVerifyListener {
            override fun onVerify() {
                listScope.launch {
                    executeRequest(UserDataHelp.toDeleteData(data.id))?.let {
                        getData()
                    }
                }
            }
        }).show()
    }
}
