/*
 * Shows the comments for the id passed in the launching intent. initData sets the title, makes the
 * back button close the screen, attaches the adapter to the list and starts one fetch in a
 * coroutine on a main-thread scope. A successful result replaces the adapter's contents; any other
 * result leaves the list unchanged.
 */
package com.example.ft_home.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_home.R
import com.example.ft_home.adapter.CommentListAdapter
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.net.base.NetResult
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MoreCommentActivity : BaseActivity(), View.OnClickListener {

    val back by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }

    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }

    val mCommentListAdapter by lazy {
        CommentListAdapter()
    }
    var id = ""
    private val scope = MainScope()
    override fun initContentLayoutId() = R.layout.activity_more_comment

    override fun initData() {
        super.initData()
        titleTv.text = "评价"

        // A missing extra becomes the text "null" through toString, so the request then uses that
        // text as its id.
        id = (intent.getStringExtra("id") as String?).toString()

        back.setOnClickListener(this)
        initRc()
        getCommentData()
    }

    fun getCommentData() {
        scope.launch {
            val result = DataHelper.findCommentData(id)
            val result2 = executeRequest(result)
            when (result2) {
                is NetResult.Success -> {
                    // Clearing before adding replaces the list, so calling getCommentData again
                    // does not duplicate entries.
                    mCommentListAdapter.clear()
                    mCommentListAdapter.add(result2.data)
                }
                else -> {}
            }
        }
    }

    fun initRc() {
        findViewById<RecyclerView>(R.id.myCommentRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.myCommentRc).adapter = mCommentListAdapter
    }

    override fun onDestroy() {
        // Cancelling here stops a fetch still running when the screen is destroyed.
        scope.cancel()
        super.onDestroy()
    }


    override fun onClick(v: View?) {
        finish()
    }
}
