/*
 * Shows one broker's details screen: it loads the broker record by the id passed in the launching
 * Intent, fills the name, address, avatar, licence images and follow label, and lists the broker's
 * ratings in a RecyclerView through CommentAdapter. getData is the single loader, and it runs once
 * from initData and again on each onRestart. The result is stored in dates, which the WeChat, IM
 * and phone handlers need. Tapping the follow area toggles attentionType through a network call.
 * WXDialog calls back into copy to put the WeChat code on the clipboard.
 */
package com.example.ft_home.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_home.R
import com.example.ft_home.adapter.CommentAdapter
import com.example.ft_home.beans.ServiceInforBeans
import com.example.ft_home.dialog.WXDialog
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.CommentDataBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for all six clickable views and as WXDialog's copy listener.
 */
class FindBrokerInForActivity : BaseActivity() ,View.OnClickListener,WXDialog.OnCopyListener {
    /**
     * Broker id from the launching Intent, read in initData before getData runs; it is also
     * forwarded to the comment screens and the follow calls.
     */
    var id: String = ""
    /**
     * "1" means already followed, and any other value counts as not followed; onClick picks the
     * unfollow or follow request from it.
     */
    var attentionType = ""
    /**
     * Assigned only after a successful getData. The WeChat, IM and phone click handlers read it,
     * so a tap before the first load completes is ignored.
     */
    lateinit var dates:ServiceInforBeans
    /**
     * Runs the load and follow coroutines on the main thread, so their results can update views
     * directly.
     */
    private val scope = MainScope()
    override fun initContentLayoutId(): Int {
        return R.layout.activity_find_broker_in_for
    }

    override fun initData() {
        super.initData()
        findViewById<RelativeLayout>(R.id.back11).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.moreComment11).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.commentEt11).setOnClickListener(this)
        findViewById<ImageView>(R.id.showWx11).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toIms).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.phoneLayout).setOnClickListener(this)
        // Must be set before getData on the next line, because the request is built from this id.
        id = intent.getStringExtra("id").toString()
        findViewById<TextView>(R.id.title_tv).text = "经纪人详情"
        getData()
        findViewById<RelativeLayout>(R.id.gzLayout1).setOnClickListener(this)
        initCommentRc()
    }

    /**
     * Lazy, so getData and initCommentRc share one instance whichever touches it first.
     */
    val mCommentAdapter by lazy {
        CommentAdapter()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads details and comments whenever the activity comes back from stopped, for example
        // after returning from CommentEtActivity.
        getData()
    }

    override fun onDestroy() {
        // Cancels any in-flight load or follow request so its result never updates views after
        // destroy.
        scope.cancel()
        super.onDestroy()
    }

    fun getData() {
        // On a null result from executeRequest nothing changes, so the previous data and the dates
        // state stay as they were.
        scope.launch {
            val result = DataHelper.suServiceInfor(id)
            val success = executeRequest(result)
            if (success != null) {
                dates = (success.data as ServiceInforBeans)
                // Clears both lists before refilling, so a reload on onRestart replaces the
                // comments instead of appending duplicates.
                conmitList.clear()
                mCommentAdapter.clear()
                attentionType = (success.data as ServiceInforBeans).attentionType
                if (attentionType == "1") {
                    findViewById<TextView>(R.id.gzTv1).text = "已关注"
                } else {
                    findViewById<TextView>(R.id.gzTv1).text = "关注"
                }
                if ((success.data as ServiceInforBeans).userImages.isNotEmpty()
                    && (success.data as ServiceInforBeans).userImages != ""
                ) {
                    val split = (success.data as ServiceInforBeans).userImages.split(",")

                    // userImages is comma-separated and only the first entry is shown, so
                    // "a.jpg,b.jpg" loads a.jpg.
                    findViewById<ImageView>(R.id.icon).loadImage(split[0])
                }
                findViewById<TextView>(R.id.name).text =
                    "经纪人: " + (success.data as ServiceInforBeans).name
                findViewById<TextView>(R.id.addressTv).text =
                    "地址: " + (success.data as ServiceInforBeans).userAddress
                if ((success.data as ServiceInforBeans).licence.isNotEmpty()
                    && (success.data as ServiceInforBeans).licence != ""
                ) {
                    val split = (success.data as ServiceInforBeans).licence.split(",")
                    // For "x,y" icon01 gets x and icon02 gets y; for "x" only icon01 is set.
                    // Entries after the second are ignored.
                    if (split.size > 1) {
                        findViewById<ImageView>(R.id.icon01).loadImage(split[0])
                        findViewById<ImageView>(R.id.icon02).loadImage(split[1])
                    } else if (split.size > 0) {
                        findViewById<ImageView>(R.id.icon01).loadImage(split[0])
                    }
                }
                if ((success.data as ServiceInforBeans).ratingDTO.size > 0) {
                    // Copies each rating field by field into a CommentDataBeans. The adapter gets
                    // the whole list once, after the loop. If there are no ratings, the adapter
                    // stays empty from the clear above.
                    for (bean in (success.data as ServiceInforBeans).ratingDTO) {
                        val dateBeans = CommentDataBeans()
                        dateBeans.addTime = bean.addTime
                        dateBeans.addUser = bean.addUser
                        dateBeans.addUserHead = bean.addUserHead
                        dateBeans.addUsername = bean.addUsername
                        dateBeans.content = bean.content
                        dateBeans.id = bean.id
                        dateBeans.superId = bean.superId
                        conmitList.add(dateBeans)
                    }
                    mCommentAdapter.add(conmitList)
                }
            }
        }
    }

    var conmitList: MutableList<CommentDataBeans> = mutableListOf()

    fun initCommentRc() {
        findViewById<RecyclerView>(R.id.commentRc11).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.commentRc11).adapter = mCommentAdapter
    }

    override fun onClick(view: View) {
        // Only these three actions need the loaded record. Navigation, the comment screens and
        // follow still work before the first load finishes.
        if (!::dates.isInitialized && (view.id == R.id.showWx11 || view.id == R.id.toIms || view.id == R.id.phoneLayout)) return
        when (view.id) {
            R.id.showWx11 -> {
                val weiXin = dates.weiXin
                mWXDialog.setCode(weiXin)
                mWXDialog.show()
            }
            R.id.toIms -> {
                TheBaseProvider.showImActive(
                    this,
                    dates.phone,
                    dates.name,
                    dates.userId,
                    dates.id,
                    "broker",
                    1
                )
            }
            R.id.phoneLayout -> {
                // A phone of "123" becomes "tel:123". ACTION_DIAL opens the dialer with the number
                // filled in and does not place the call.
                val data = Uri.parse("tel:" + dates.phone)//"tel:xxxxxx"
                val intent = Intent(Intent.ACTION_DIAL, data)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.moreComment11 -> {
                var intent = Intent(this, MoreCommentActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }
            R.id.commentEt11 -> {
                var intent = Intent(this, CommentEtActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }
            R.id.back11 -> {
                finish()
            }
            R.id.gzLayout1 -> {
                // attentionType and the label change only when the request succeeds, so a failed
                // call leaves the shown state as it was.
                if (attentionType == "1") {
                    scope.launch {
                        val result = DataHelper.toCancelAttention(id, "keep")
                        val success = executeRequest(result)
                        if (success != null) {
                            toast(this@FindBrokerInForActivity, "已取消关注")
                            findViewById<TextView>(R.id.gzTv1).text = "关注"
                            attentionType = "0"
                        }
                    }
                } else {
                    scope.launch {
                        val result = DataHelper.toAttention(id, "facilitator")
                        val success = executeRequest(result)
                        if (success != null) {
                            toast(this@FindBrokerInForActivity, "已关注")
                            findViewById<TextView>(R.id.gzTv1).text = "已关注"
                            attentionType = "1"
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on the first WeChat tap. The activity is passed both as context and as the
     * OnCopyListener whose copy method the dialog invokes.
     */
    val mWXDialog by lazy {
        WXDialog(this,this)

    }
    override fun copy(str: String) {
        // Called by WXDialog with the WeChat code. The text goes on the clipboard as plain text,
        // and a toast confirms it.
        val myClipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val myClip: ClipData = ClipData.newPlainText("Label", str) //创建一个 ClipData，并设置要放置到剪贴板中的内容
        myClipboard.setPrimaryClip(myClip) //将 ClipData 对象添加到剪贴板中
        toast(this,"复制成功")
    }
}
