/*
 * Lists the notices as one text row each, fetched when the screen starts. initData sets the title
 * and the back handler, then calls loadNotices, which runs the request in a main-thread coroutine
 * scope. onDestroy cancels that scope, which ends any coroutine still running in it.
 */
package com.example.ft_home.ui

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.network.executeRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 公告：首页"公告"入口，列出与首页滚动公告栏相同的公告数据（DataHelper.suTCList），每条一行。
 */
class PublishedNoticeActivity : BaseActivity(), View.OnClickListener {

    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    val noticeList: LinearLayout by lazy { findViewById(R.id.noticeList) }
    val emptyTv: TextView by lazy { findViewById(R.id.emptyTv) }
    /**
     * MainScope runs on the main thread, so the launched block can touch views directly.
     */
    private val scope = MainScope()

    override fun initContentLayoutId(): Int {
        return R.layout.activity_published_notice
    }

    override fun initData() {
        super.initData()
        titleTv.text = "公告"
        back.setOnClickListener(this)
        loadNotices()
    }

    /**
     * Only a successful answer changes the screen: the rows are replaced, and "暂无公告" shows
     * when there are none.
     */
    fun loadNotices() {
        scope.launch {
            executeRequest(DataHelper.suTCList())?.let { result ->
                noticeList.removeAllViews()
                result.data.forEach {
                    noticeList.addView(noticeRow(it.content))
                }
                // This is checked after the loop, so an empty reply both clears the old rows and
                // shows the empty text.
                emptyTv.visibility = if (result.data.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun noticeRow(text: String): TextView {
        // The padding is given in dp and converted to pixels for this screen's density: at density
        // 3, 12dp becomes 36px.
        val pad = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
        ).toInt()
        return TextView(this).apply {
            this.text = text
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(pad, pad, pad, pad)
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.back) {
            finish()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
