/*
 * Shows a list of gold records fetched once when the screen is set up. initData attaches the
 * lazily created adapter to the RecyclerView, then getData launches a request in scope and appends
 * the returned data to that same adapter. scope is cancelled in onDestroy.
 */
package com.example.ft_user.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_user.R
import com.example.ft_user.adapter.GoldListAdapter
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyGoldInforActivity : BaseActivity() ,View.OnClickListener{

    val back by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }

    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }

    val mGoldListAdapter by lazy {
        GoldListAdapter()
    }

    private val scope = MainScope()

    override fun initContentLayoutId(): Int = R.layout.activity_my_gold_infor

    override fun initData() {
        super.initData()
        titleTv.text = "金币明细"
        back.setOnClickListener(this)
        // This button uses its own lambda, so onClick never receives its clicks.
        findViewById<RelativeLayout>(R.id.toPay).setOnClickListener {
            this.startActivity(Intent(this, PayGoldActivity::class.java))
        }


        initGoldInforRc()
        getData()
    }

    fun getData() {
        scope.launch {
            var suGoldDatas = UserDataHelp.suGoldDatas()
            executeRequest(suGoldDatas)?.let {
                // Nothing is added when executeRequest yields null, and the list stays empty.
                mGoldListAdapter.add(it.data)
            }
        }
    }

    fun initGoldInforRc() {
      findViewById<RecyclerView>(R.id.mGoldInforRc).apply {
          this.layoutManager = LinearLayoutManager(this@MyGoldInforActivity)
          this.adapter = mGoldListAdapter
      }
    }

    /**
     * Finishes without checking the view; back is the only view registered with this listener.
     */
    override fun onClick(p0: View?) {
        finish()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }



}
