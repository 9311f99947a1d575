/*
 * Shows one lawyer's profile, looked up by the "id" intent extra. The screen lets the user follow
 * or unfollow, dial, open chat, show a WeChat code, enlarge licence images and open comment
 * screens. initData wires the click listeners and the comment list, then calls getData_2.
 * getData_2 runs a request on the main-thread scope, keeps the response in data and writes it into
 * the views. Handlers that read data check that it is initialized first, since it only exists
 * after a successful load. onRestart reloads and records a visit, and onDestroy cancels the scope
 * so no pending request outlives the screen.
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
import com.example.lib_base.ext.toast
import com.example.lib_base.ext.loadImage
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AttorneyDetailsActivity : BaseActivity(), View.OnClickListener, WXDialog.OnCopyListener{

    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val mCommentAdapter by lazy { CommentAdapter() }
    /**
     * Built on first use with this activity as both context and copy listener, so the dialog's
     * copy action ends up in copy below.
     */
    val mWXDialog by lazy { WXDialog(this, this) }
    /**
     * This is only assigned when a detail request returns. The phone, IM and WeChat handlers read
     * it, so taps on them before that are ignored.
     */
    lateinit var data: ServiceInforBeans
    /**
     * MainScope dispatches on the main thread, so the launched blocks can touch views directly; it
     * is cancelled in onDestroy.
     */
    private val scope = MainScope()
    var id: String = ""
    /**
     * "1" means the user already follows; any other value, including the empty start value, makes
     * gzLayout3 take the follow branch.
     */
    var attentionType: String = ""
    /**
     * Licence image URLs; entries 0 and 1 back icon03 and icon04 and their full-screen viewers.
     */
    var images: ArrayList<String> = arrayListOf()
    var conmitList: MutableList<CommentDataBeans> = mutableListOf()

    override fun initContentLayoutId(): Int {
        return R.layout.activity_attorney_details
    }

    override fun initData() {
        super.initData()
        try{
            // getStringExtra yields null when the extra is missing, and toString() on null gives
            // the text "null", so id is never a Kotlin null.
            id= intent.getStringExtra("id").toString()

            titleTv.text = "律师"
            back.setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.gzLayout3).setOnClickListener(this)
            initCommentRc()
            findViewById<ImageView>(R.id.showWx).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.moreComment3).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.commentEt3).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.toIm).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.toPhones).setOnClickListener(this)
            findViewById<ImageView>(R.id.icon03).setOnClickListener(this)
            findViewById<ImageView>(R.id.icon04).setOnClickListener(this)


            // Called last so the RecyclerView already has its adapter when results arrive. If
            // anything above throws, the empty catch skips this load entirely.
            getData_2()
        } catch (e:Exception){

        }

    }

    /**
     * Runs when the user comes back to this screen, for example from CommentEtActivity, so the
     * details and comments are fetched again. A visit is also recorded; initData does not call
     * saveBusinessRecord.
     */
    override fun onRestart() {
        super.onRestart()
        getData_2()
        saveBusinessRecord()
    }

    override fun onDestroy() {
        // Cancelled before super so in-flight requests stop before the views go away.
        scope.cancel()
        super.onDestroy()
    }

    fun getData_2() {
        scope.launch{
            // A null result leaves the screen and data untouched.
            executeRequest(DataHelper.suServiceInfor(id))?.let {
                    data = it.data
                    // Both the backing list and the adapter are emptied before refilling, so a
                    // reload does not stack a second copy of the comments.
                    conmitList.clear()
                    mCommentAdapter.clear()
                    attentionType = it.data.attentionType
                    if(attentionType=="1"){
                        findViewById<TextView>(R.id.gzTv3).text = "已关注"
                    } else {
                        findViewById<TextView>(R.id.gzTv3).text = "关注"
                    }
                    if (it.data.userImages.length>0&&it.data.userImages != "") {
                        // Only the first comma-separated entry becomes the avatar: "a.jpg,b.jpg"
                        // loads "a.jpg".
                        var list= it.data.userImages.split(",")
                        findViewById<ImageView>(R.id.icon3).loadImage(list[0])
                    }
                    findViewById<TextView>(R.id.name3).text=it.data.name+"律师"
                    findViewById<TextView>(R.id.address3).text="地址:"+it.data.userAddress

                    // An empty authentication value is shown as "0" instead of a blank count.
                    if (it.data.authentication.length==0) {
                        findViewById<TextView>(R.id.hpNumber).text="0"
                    }else{
                        findViewById<TextView>(R.id.hpNumber).text=it.data.authentication
                    }
                    findViewById<TextView>(R.id.nx).text=it.data.organizationYear
                    findViewById<TextView>(R.id.zx11).text=it.data.giveCount.toString()
                    findViewById<TextView>(R.id.zyCode).text="执业证号："+it.data.organizationCard
                    findViewById<TextView>(R.id.zyjg).text="执业机构："+it.data.organization
                    findViewById<TextView>(R.id.time).text="从业时间："+it.data.organizationYear
                    findViewById<TextView>(R.id.phones).text="联系电话："+it.data.phone
                    findViewById<TextView>(R.id.infors).text=it.data.content


                    if (it.data.licence.length>0&&it.data.licence != "") {
                        // Split on commas and appended; for "x,y,z" icon03 shows x and icon04
                        // shows y, while z stays in the list but is not shown.
                        images.addAll(it.data.licence.split(","))
                        if(images.size>0) findViewById<ImageView>(R.id.icon03).loadImage(images[0])
                        if(images.size>1) findViewById<ImageView>(R.id.icon04).loadImage(images[1])
                    }

                    if(it.data.ratingDTO.size>0){
                        // The loop variable it shadows the response's it, so inside the loop it is
                        // one rating entry, copied field by field into a CommentDataBeans.
                        for (it in it.data.ratingDTO){
                            val beans = CommentDataBeans()
                            beans.addTime=it.addTime
                            beans.addUser=it.addUser
                            beans.addUserHead=it.addUserHead
                            beans.addUsername=it.addUsername
                            beans.content=it.content
                            beans.id=it.id
                            beans.superId=it.superId
                            conmitList.add(beans)

                        }
                        // The whole list goes to the adapter once, after the loop. With no ratings
                        // the adapter stays empty from the clear above.
                        mCommentAdapter.add(conmitList)
                    }

                }
        }
    }

    /**
     * Fire-and-forget: the response is ignored and the "lawyer" type string is passed as is.
     */
    fun saveBusinessRecord() {
        scope.launch{
            executeRequest(DataHelper.saveBusinessRecord(id,"lawyer"))
        }
    }

    fun initCommentRc() {
        // Same RecyclerView looked up twice; the layout manager is set before the adapter.
        findViewById<RecyclerView>(R.id.commentRc).layoutManager=
                LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.commentRc).adapter=
                mCommentAdapter
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.back->finish()
            R.id.toPhones->{
                // Ignores the tap until a detail request has filled data.
                if (!::data.isInitialized) return
                val intent= Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                val uri: Uri = Uri.parse("tel:${data.phone}")
                intent.data = uri
                intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.toIm->{
                if (!::data.isInitialized) return
                // Passes the lawyer's phone, name and both ids with the fixed "lawyer" and 1
                // arguments.
                TheBaseProvider.showImActive(this,
                        data.phone,data.name,
                        data.userId,data.id,"lawyer",1)
            }
            R.id.moreComment3->{
                var intent= Intent(this, MoreCommentActivity::class.java)
                intent.putExtra("id",id)
                startActivity(intent)
            }
            R.id.icon03->{
                // Size checks keep the tap from indexing past a licence list that is empty or has
                // only one entry.
                if (images.size>0) {
                    val intent= Intent(this,ImageViewerActivity::class.java)
                    intent.putExtra("avator_small",images[0])
                    intent.putExtra("avator_large",images[0])
                    startActivity(intent)
                }
            }
            R.id.icon04->{
                if (images.size>1) {
                    val intent= Intent(this,ImageViewerActivity::class.java)
                    intent.putExtra("avator_small",images[1])
                    intent.putExtra("avator_large",images[1])
                    startActivity(intent)
                }
            }
            R.id.commentEt3->{
                var intent= Intent(this, CommentEtActivity::class.java)
                intent.putExtra("id",id)
                startActivity(intent)
            }
            R.id.moreComment->{
                startActivity(Intent(this, MoreCommentActivity::class.java))
            }
            R.id.commentEt->{
                startActivity(Intent(this, CommentEtActivity::class.java))
            }
            R.id.showWx->{
                // The dialog gets the WeChat code only after data has loaded; before that the tap
                // does nothing.
                if (!::data.isInitialized) return
                mWXDialog.code=data.weiXin
                mWXDialog.show()
            }
            // attentionType only flips after the server answers with a non-null result. A second
            // tap before then sends the same request again.
            R.id.gzLayout3-> {
                if (attentionType == "1") {
                    scope.launch {
                        // Unfollow passes "keep" while follow passes "facilitator"; each branch
                        // updates the label and toasts on success.
                        executeRequest(DataHelper.toCancelAttention(id, "keep"))?.let {
                                    toast("已取消关注")
                                    findViewById<TextView>(R.id.gzTv3).text = "关注"
                                    attentionType = "0"
                                }
                    }

                } else{
                    scope.launch {
                        executeRequest(DataHelper.toAttention(id, "facilitator"))?.let {
                                    toast("已关注")
                                    findViewById<TextView>(R.id.gzTv3).text = "已关注"
                                    attentionType = "1"
                                }
                    }
                }
            }
        }

    }

    /**
     * Called back by WXDialog; it puts the string on the clipboard as plain text labelled "Label"
     * and confirms with a toast.
     */
    override fun copy(str: String) {
        val clipboard: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("Label", str)
        clipboard.setPrimaryClip(clip)
        toast("复制成功")
    }
}
