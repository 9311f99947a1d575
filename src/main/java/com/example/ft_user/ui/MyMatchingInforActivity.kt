/*
 * Shows one match chosen in MyMatchingActivity. initData copies seven intent extras, written by
 * toDetail under the same keys, into string fields, then fills the header and contact lines and
 * wires the buttons. Those fields are the only data the click actions use, so initData must run
 * before any click. onClick routes by view id to closing the screen, the WeChat dialog, chat or
 * the dialer.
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
import com.example.ft_user.adapter.MyMatchInforRcAdapter
import com.example.ft_user.dialog.MyWxDialog
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.toast
import com.example.lib_base.provider_impl.bases.TheBaseProvider

import kotlinx.android.synthetic.main.activity_my_matching_infor.*

class MyMatchingInforActivity :BaseActivity(),View.OnClickListener,MyWxDialog.OnCopyListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }
    val mMatchInforRcAdapter by lazy { MyMatchInforRcAdapter() }
    var name=""
    var wx=""
    var content=""
    var image=""
    var phone=""
    var id=""
    var userId=""
    override fun initContentLayoutId(): Int {
        return R.layout.activity_my_matching_infor
    }
    val myWxDialog by lazy { MyWxDialog(this,this) }

    override fun initData() {
        super.initData()
         name= intent.getStringExtra("name").toString()
         wx= intent.getStringExtra("wx").toString()
         content= intent.getStringExtra("content").toString()
         image= (intent.getStringExtra("image") as String?).toString()
         phone= intent.getStringExtra("phone").toString()
         id= intent.getStringExtra("id").toString()
         userId= intent.getStringExtra("userId").toString()
        titleTv.text = "匹配详情"
        back.setOnClickListener(this)
        mAddWX.setOnClickListener(this)
        mToIM.setOnClickListener(this)
        mTelephoneCounseling.setOnClickListener(this)
        initMatchingInforRc()
        nameTv.text=name
        contentTv.text=content
        icon.loadImage(image)
        nameTv2.text="姓: $name"
        wxTv2.text="微信号: $wx"
        phoneTv2.text="电话: $phone"
    }

    fun initMatchingInforRc() {
        mMatchingInforRc.layoutManager= LinearLayoutManager(this)
        mMatchingInforRc.adapter=mMatchInforRcAdapter
        // The list gets four identical items, each the value 1, whatever the extras hold.
        mMatchInforRcAdapter.add(1)
        mMatchInforRcAdapter.add(1)
        mMatchInforRcAdapter.add(1)
        mMatchInforRcAdapter.add(1)
    }

   override fun onClick(view: View) {
       when(view.id){
           R.id.back->{
               finish()
           }
           R.id.mAddWX->{ //加微信
               // wx comes from the wx extra, so the dialog shows the same code MyMatchingActivity
               // would show for that row.
               myWxDialog.setCode(wx)
               myWxDialog.show()
           }
           R.id.mToIM->{ //IM
               // The arguments follow the order used in MyMatchingActivity.toIM: phone, name, the
               // adding user's id and the listing id.
               TheBaseProvider.showImActive(
                   this@MyMatchingInforActivity, phone, name,userId, id,
                   "landlord",1)
           }
           R.id.mTelephoneCounseling->{
               // Opens the dialer with the number ready; nothing is called until the user
               // confirms.
               val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
               intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
               startActivity(intent)
           }
       }
   }
    // Reached through MyWxDialog.OnCopyListener. It copies the text to the clipboard as plain text
    // and confirms with a toast.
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
