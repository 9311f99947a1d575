/*
 * Shows the user's message list. Once BaseActivity calls initData, the screen sets its title,
 * wires the back bar, attaches MyMessageAdapter to the RecyclerView, and launches a coroutine on
 * mainScope. That coroutine fetches through UserDataHelp.toInformationListData, unwraps the result
 * with executeRequest, adds the items to the adapter and switches the MultiStateView to CONTENT or
 * EMPTY. Tapping an item opens MyMessageInForActivity with that item's id, and onDestroy cancels
 * the scope so a pending request stops with the screen.
 */
package com.example.ft_user.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_user.R
import com.example.ft_user.adapter.MyMessageAdapter
import com.example.ft_home.beans.InformationBeans
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest
import com.kennyc.view.MultiStateView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyMessageActivity: BaseActivity(), View.OnClickListener, SimpleRecyclerAdapter.AdapterListener<InformationBeans> {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val mMessageAdapter by lazy { MyMessageAdapter() }
    private val mainScope = MainScope()

    override fun initContentLayoutId(): Int = R.layout.activity_my_message

    override fun initData() {
        super.initData()
        titleTv.text = "我的消息"
        back.setOnClickListener(this)
        // The adapter and its click listener are in place before the request is started.
        initMessageRc()
        getData()
    }

    fun getData(){
        mainScope.launch {
            val result = UserDataHelp.toInformationListData()
            val success = executeRequest(result)
            // A null result from executeRequest adds nothing and leaves the MultiStateView in
            // whatever state the layout gave it.
            success?.let {
                mMessageAdapter.add(it.data)
                // For example, three returned items show CONTENT, while an empty list shows EMPTY.
                if(it.data.size > 0) findViewById<MultiStateView>(R.id.mMultiStateViews02).viewState = MultiStateView.ViewState.CONTENT else findViewById<MultiStateView>(R.id.mMultiStateViews02).viewState = MultiStateView.ViewState.EMPTY
            }
        }
    }

    fun initMessageRc() {
        findViewById<RecyclerView>(R.id.mMessageRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mMessageRc).adapter = mMessageAdapter
        mMessageAdapter.setListener(this)
    }

    override fun onClick(p0: View?) {
        finish()
    }

    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: InformationBeans) {
        val intent = Intent(this,MyMessageInForActivity::class.java)
        // The key "id" must match the key that MyMessageInForActivity reads in its initData.
        intent.putExtra("id",data.id)
        startActivity(intent)
    }

    /**
     * Long presses are accepted from the adapter but do nothing here.
     */
    override fun onItemLongClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: InformationBeans?) {

    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }


}
