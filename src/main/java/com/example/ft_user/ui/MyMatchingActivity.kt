/*
 * Lists the current user's matches and lets them act on each row. initData sets the title,
 * attaches the adapter to MyMatchingRc and calls getData, which loads the list in a MainScope
 * coroutine and switches mMultiStateViews01 between content and empty. The adapter calls back into
 * the UserSupportListener methods: adding WeChat opens MyWxDialog, and the other actions open
 * chat, the dialer or MyMatchingInforActivity.
 */
package com.example.ft_user.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.ft_user.R
import com.example.ft_user.adapter.MyMatchingAdapter
import com.example.ft_user.bean.MyMatchBeans
import com.example.ft_user.dialog.MyWxDialog
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.toast
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.network.executeRequest
import com.kennyc.view.MultiStateView

import kotlinx.android.synthetic.main.activity_my_matching.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyMatchingActivity :BaseActivity(),View.OnClickListener,MyMatchingAdapter.UserSupportListener,MyWxDialog.OnCopyListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }
    val mMatchingAdapter by lazy { MyMatchingAdapter(this) }
    /**
     * The activity implements MyWxDialog.OnCopyListener, so copy below is the handler the dialog
     * can reach.
     */
    val myWxDialog by lazy { MyWxDialog(this,this) }
    private val scope = MainScope()
    override fun initContentLayoutId(): Int {
        return R.layout.activity_my_matching
    }

    override fun initData() {
        super.initData()
        titleTv.text = "我的匹配"
        back.setOnClickListener(this)
        initMyMatchingRc()
        getData()
    }


    fun getData(){
        scope.launch {
            // If executeRequest yields null nothing changes. Rows are added before the state is
            // chosen: an empty housingVOS list shows EMPTY, one or more rows show CONTENT.
            executeRequest(UserDataHelp.suMatchingData())?.let { result ->
                mMatchingAdapter.add(result.data.housingVOS)
                if (result.data.housingVOS.size>0){
                    mMultiStateViews01.setViewState( MultiStateView.ViewState.CONTENT)
                }else{
                    mMultiStateViews01.setViewState( MultiStateView.ViewState.EMPTY)
                }
            }
        }
    }
    fun initMyMatchingRc() {
        MyMatchingRc.layoutManager=LinearLayoutManager(this)
        MyMatchingRc.adapter=mMatchingAdapter
    }

   /**
    * Only back is given this listener, so any click closes the screen.
    */
   override fun onClick(v: View?) {
       finish()
   }

    override fun onDestroy() {
        // Cancelling first keeps an unfinished request from reaching the adapter or views after
        // the activity is torn down.
        scope.cancel()
        super.onDestroy()
    }
    override fun addWX(data: MyMatchBeans.HousingVOSBean) {
        myWxDialog.setCode(data.weiXin)
        myWxDialog.show()
    }

    override fun toIM(data: MyMatchBeans.HousingVOSBean) {
        TheBaseProvider.showImActive(this@MyMatchingActivity, data.phone, data.username, data.addUser,data.id,"landlord",1)
    }

    override fun telephoneCounseling(data: MyMatchBeans.HousingVOSBean) {
        // ACTION_DIAL only fills in the number; the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL,  Uri.parse("tel:" + data.phone))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
    /**
     * Labels reused by toDetail and reset on every call, so a row with an unknown type or shape
     * gets an empty label, not the previous row's.
     */
    var tag1="";var tag2=""
    /**
     * Builds a label from property type and listing form; for example, formType office with
     * formShape rent gives 写字楼出租. It then starts the detail screen with extras under keys that
     * MyMatchingInforActivity reads back.
     */
    override fun toDetail(data: MyMatchBeans.HousingVOSBean) {
        tag1 = ""; tag2 = ""
        if (data.formType.equals("residence")) {
            tag1 = "住宅"
        } else if (data.formType.equals("office")) {
            tag1 = "写字楼"
        } else if (data.formType.equals("store")) {
            tag1 = "商铺"
        }
        if (data.formShape.equals("buy")) {
            tag2 = "求购"
        } else if (data.formShape.equals("lease")) {
            tag2 = "求租"
        } else if (data.formShape.equals("sell")) {
            tag2 = "出售"
        } else if (data.formShape.equals("rent")) {
            tag2 = "出租"
        }
        var content: String = tag1 + tag2
        // A listing added by a landlord ignores both tags and shows 房东房源.
        if (data.addRole.equals("landlord")){
            content="房东房源"
        }
        val intent = Intent(this, MyMatchingInforActivity::class.java)
        intent.putExtra("name",data.username)
        intent.putExtra("wx",data.weiXin)
        intent.putExtra("content",content)
        intent.putExtra("image",data.addUserHead)
        intent.putExtra("phone",data.phone)
        intent.putExtra("id",data.id)
        intent.putExtra("userId",data.addUser)
        startActivity(intent)
    }

    /**
     * Puts the text on the system clipboard as plain text and confirms with a toast.
     */
    override fun copy(str: String) {
        //获取剪贴板管理器：
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", str)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            toast(this, "复制成功")
    }

}
