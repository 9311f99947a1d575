/*
 * Shows the detail screen for one news item. initData wires the click listeners and attaches both
 * lists, then getData fetches the item by the id from the launching intent and fills in the title,
 * images, author, content, follow and like state, and comments. The fetched collectType, giveType
 * and giveCount are kept in fields. onClick reads them to choose between the add and cancel
 * requests, then updates them locally after each success. All requests run in loadScope, which
 * onDestroy cancels, and image taps come back through openImageOrVideo.
 */
package com.example.ft_home.ui

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_home.R
import com.example.ft_home.adapter.CommentAdapter
import com.example.ft_home.adapter.InfoDetailChildAdapter
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.CommentDataBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.toast
import com.example.lib_base.utils.AndroidShareUtils
import com.example.network.executeRequest
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Locale

//资讯详情
class MyInformationInForActivity : BaseActivity(), View.OnClickListener,
    InfoDetailChildAdapter.OnInfoIvListener {
    //常用ui
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val myInfosTv by lazy { findViewById<TextView>(R.id.myInfosTv) }
    /**
     * Item id read in initData; every request and the comment editor receive this same value.
     */
    var id = ""
    /**
     * Comment beans rebuilt from each fetch; cleared first so a repeated fetch replaces the list
     * instead of appending to it.
     */
    var conmitList: MutableList<CommentDataBeans> = ArrayList()
    val mCommentAdapter by lazy { CommentAdapter() }
    var collectType = "" //是否关注  1已关注   0未关注
    var giveType = ""   //是否点赞  1已点赞   0未点赞
    /**
     * Like count from the last fetch, moved by one after each successful like or unlike so the
     * label updates without refetching.
     */
    var giveCount = 0
    /**
     * The adapter gets this activity as its listener, so image taps reach openImageOrVideo.
     */
    val mHomeZXChildAdapter by lazy { InfoDetailChildAdapter(this) }
    /**
     * MainScope runs its coroutines on the main thread, so views can be touched directly after
     * executeRequest returns.
     */
    private val loadScope = MainScope()
    override fun initContentLayoutId(): Int {
        return R.layout.activity_my_information_in_for
    }

    override fun initData() {
        super.initData()
        titleTv.text = "资讯"
        // toString turns a missing extra into the text "null", so id is never a Kotlin null.
        id = intent.getStringExtra("id").toString()//资讯ID
        back.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.commentEt).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.plLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.sclayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.fxLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.zanLayout).setOnClickListener(this)
        initRc()
        getData()
    }

    fun initRc() {
        val commentRc = findViewById<RecyclerView>(R.id.commentRc)
        commentRc.layoutManager = LinearLayoutManager(this)
        commentRc.adapter = mCommentAdapter
        val zxInforIvRc = findViewById<RecyclerView>(R.id.zxInforIvRc)
        // A grid with span count 1 lays the images out one per row.
        zxInforIvRc.layoutManager = GridLayoutManager(this, 1)
        zxInforIvRc.adapter = mHomeZXChildAdapter
    }

    override fun onRestart() {
        super.onRestart()
        // Fetches again whenever the activity comes back from the background, such as after the
        // comment editor closes, so new comments and counts appear.
        getData()
    }

    override fun onDestroy() {
        // Cancelling before super stops any pending request from touching views of a destroyed
        // activity.
        loadScope.cancel()
        super.onDestroy()
    }

    fun getData() {
        loadScope.launch {
            val zxData = DataHelper.suZX(id)
            // The block runs only when executeRequest returns a non-null result; otherwise the
            // screen keeps what it already shows.
            executeRequest(zxData)?.also {
                collectType = it.data.collectType
                giveType = it.data.giveType
                // All three lists are emptied before refilling, so the refetch in onRestart does
                // not duplicate images or comments.
                conmitList.clear()
                mCommentAdapter.clear()
                mHomeZXChildAdapter.clear()
                //标题
                findViewById<TextView>(R.id.titleTv11).text = it.data.title
                var imgList = it.data.images
                // images is a comma-separated string, e.g. "a.jpg,b.mp4" becomes two rows; when it
                // is empty the image list stays cleared.
                if (imgList.isNotEmpty() && it.data.images != "") {
                    var imgrc = it.data.images.split(",")
                    mHomeZXChildAdapter.add(imgrc)
                }


                findViewById<CircleImageView>(R.id.icons).loadImage(it.data.addUserHead)
                //用户名
                findViewById<TextView>(R.id.nameTv).text = it.data.addUsername
                //时间
                findViewById<TextView>(R.id.times).text = it.data.addTime
                findViewById<TextView>(R.id.contentTv).text = it.data.content
                // Null or empty content hides the text view so it takes no space.
                if (TextUtils.isEmpty(it.data.content)) {
                    findViewById<TextView>(R.id.contentTv).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.contentTv).visibility = View.VISIBLE
                }
                myInfosTv.text = "我是 " + it.data.career + " " + it.data.addUsername + " " + it.data.phone

                //是否关注
                if (it.data.collectType == "1") {
                    // The follow icon shows the server's state; only "1" counts as followed.
                    findViewById<ImageView>(R.id.scIv).loadImage(R.drawable.home_sc_gz_select)
                } else {
                    findViewById<ImageView>(R.id.scIv).loadImage(R.drawable.home_sc_gz_unselect)
                }
                //点赞图标
                if (it.data.giveType == "1") {
                    findViewById<ImageView>(R.id.isZanIv).loadImage(R.drawable.home_dz_xelect)
                } else {
                    findViewById<ImageView>(R.id.isZanIv).loadImage(R.drawable.home_dz_unselect)
                }
                //赞颜色
                if (it.data.giveType == "1") {
                    findViewById<TextView>(R.id.zanAmount).setTextColor(Color.parseColor("#FF7934"))
                } else {
                    findViewById<TextView>(R.id.zanAmount).setTextColor(Color.parseColor("#333333"))
                }
                //点赞数量
                findViewById<TextView>(R.id.zanAmount).text = it.data.giveCount.toString()
                giveCount = it.data.giveCount
                // With no ratings the comment list stays cleared and pjTv keeps its previous text.
                if (it.data.ratingDTO.size > 0) {
                    for (item in it.data.ratingDTO) {
                        // Each rating is copied field by field into a CommentDataBeans, the type
                        // the comment adapter takes.
                        val beans = CommentDataBeans()
                        beans.addTime = item.addTime
                        beans.addUser = item.addUser
                        beans.addUserHead = item.addUserHead
                        beans.addUsername = item.addUsername
                        beans.content = item.content
                        beans.id = item.id
                        beans.superId = item.superId
                        conmitList.add(beans)
                    }
                    mCommentAdapter.add(conmitList)
                    // The label shows the adapter's size, e.g. three comments give "评价 (3)".
                    if (mCommentAdapter.mDataList.size != 0) {
                        findViewById<TextView>(R.id.pjTv).text =
                            "评价 (" + mCommentAdapter.mDataList.size + ")"
                    }
                }
            }

        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            R.id.fxLayout -> {
                // Sharing is handed to AndroidShareUtils and needs nothing from the fetched data.
                val shareutils: AndroidShareUtils = AndroidShareUtils(this)
                shareutils.shareIv()
            }
            // Both the comment input and the comment button open the same editor with this item's
            // id.
            R.id.commentEt -> {
                val intent = Intent(this, CommentEtActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }
            R.id.plLayout -> {
                val intent = Intent(this, CommentEtActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }
            R.id.sclayout -> {
                // Only "1" sends the unfollow request and only "0" sends the follow request; any
                // other value, such as "" before the first fetch finishes, makes the tap do
                // nothing.
                if (collectType == "1") {//1已关注   0未关注  取消关注
                    loadScope.launch {
                        var dataHelper =
                            DataHelper.toCancelAttention(id, "keep")
                        executeRequest(dataHelper)?.also {
                            toast(this@MyInformationInForActivity, "已取消关注")
                            findViewById<ImageView>(R.id.scIv).loadImage(R.drawable.home_sc_gz_unselect)
                            // State flips only after the request succeeds, so the next tap sends
                            // the opposite request.
                            collectType = "0"
                        }
                    }
                } else if (collectType == "0") {
                    //关注
                    loadScope.launch {
                        var dataHelper = DataHelper.toAttention(
                            id,
                            "facilitator"
                        )
                        executeRequest(dataHelper)?.also {
                            toast(this@MyInformationInForActivity, "已关注")
                            findViewById<ImageView>(R.id.scIv).loadImage(R.drawable.home_sc_gz_select)
                            collectType = "1"
                        }
                    }
                }
            }
            R.id.zanLayout -> {
                // Only "1" counts as liked; any other value, including "" before the fetch, takes
                // the like branch.
                if (giveType == "1") {
                    loadScope.launch {
                        val homeData = DataHelper.toCancelZan(id, "")
                        executeRequest(homeData)?.also {
                            toast(this@MyInformationInForActivity, "已取消点赞")
                            findViewById<ImageView>(R.id.isZanIv).loadImage(R.drawable.home_dz_unselect)
                            findViewById<TextView>(R.id.zanAmount).setTextColor(Color.parseColor("#333333"))
                            // Example: with giveCount 5 the label shows 4 and the field becomes 4.
                            findViewById<TextView>(R.id.zanAmount).text = (giveCount - 1).toString()
                            giveCount -= 1
                            giveType = "0"
                        }
                    }
                } else {
                    loadScope.launch {
                        val homeData = DataHelper.toZan(id, "")
                        executeRequest(homeData)?.also {
                            toast(this@MyInformationInForActivity, "已点赞")
                            findViewById<ImageView>(R.id.isZanIv).loadImage(R.drawable.home_dz_xelect)
                            findViewById<TextView>(R.id.zanAmount).setTextColor(Color.parseColor("#FF7934"))
                            // Example: with giveCount 5 the label shows 6 and the field becomes 6.
                            findViewById<TextView>(R.id.zanAmount).text = (giveCount + 1).toString()
                            giveCount += 1
                            giveType = "1"
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 查看图片或者视频
     */
    override fun openImageOrVideo(data: String) {
        // Empty or null paths are ignored.
        if (TextUtils.isEmpty(data)) {
            return
        }
        // The extension is compared in lower case, so "clip.MP4" also opens the video screen;
        // other extensions open nothing.
        if (data.lowercase(Locale.getDefault()).endsWith(".mp4")) {
            val intent = Intent(this, VideoDetailActivity::class.java)
            intent.putExtra("browse_video", data)
            startActivity(intent)
        }
        // Paths ending in jpg, jpeg or png open the image viewer; a path can end with only one
        // extension, so at most one of the two screens starts.
        if (data.lowercase(Locale.getDefault())
                .endsWith(".jpg") || data.lowercase(Locale.getDefault())
                .endsWith(".jpeg") || data.lowercase(Locale.getDefault()).endsWith(".png")
        ) {
            val intent = Intent(this, ImageViewerActivity::class.java)
            intent.putExtra("avator_large", data)
            startActivity(intent)
        }
    }
}
