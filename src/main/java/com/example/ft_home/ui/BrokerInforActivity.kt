/*
 * Shows a detail screen for the item named by the "id" intent extra. initData reads that extra,
 * sets the title and makes this activity the click listener for four views. onClick then
 * dispatches on the view id to close the screen, open MoreCommentActivity, open CommentEtActivity
 * with the same id, or show the WXDialog.
 */
package com.example.ft_home.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.adapter.CommentAdapter
import com.example.ft_home.dialog.WXDialog
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.toast

class BrokerInforActivity : BaseActivity() ,View.OnClickListener,WXDialog.OnCopyListener{

    val back:RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv:TextView by lazy { findViewById<TextView>(R.id.title_tv) }

    val mCommentAdapter:CommentAdapter by lazy { CommentAdapter()}
    /**
     * Built on first access, so the dialog exists only after the first showWx click; this activity
     * is passed as both its context and its copy listener.
     */
    val mWXDialog:WXDialog by lazy { WXDialog(this,this) }
    override fun initContentLayoutId() = R.layout.activity_broker_infor

    var id = ""
    override fun initData() {
        super.initData()
        // A missing extra becomes the text "null" rather than a Kotlin null, so id is never null.
        id = intent.getStringExtra("id").toString()
        toast(id)
        titleTv.text = "经纪人详情"
        back.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.moreComment).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.commentEt).setOnClickListener(this)
        findViewById<ImageView>(R.id.showWx).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.back ->{
                finish()
            }
            R.id.moreComment ->{
                startActivity(Intent(this,MoreCommentActivity::class.java))
            }
            R.id.commentEt ->{
                // Forwards the id read in initData so the comment screen posts against the same
                // item.
                startActivity(Intent(this,CommentEtActivity::class.java).putExtra("id", id))
            }
            R.id.showWx ->{
                mWXDialog.show()
            }
        }
    }

    override fun copy(str: String) {

    }
}
