/*
 * Shows one service provider's details. It reads an id from the launching intent, fetches the
 * provider record, and fills a licence image banner, a price list and a comment list from the
 * result. Network calls run in a MainScope that is cancelled in onDestroy. The fetch repeats in
 * onRestart, so coming back from the comment screens refreshes the page. A price row's subscribe
 * callback opens a time picker, and picking a time shows the pay dialog, whose callback passes the
 * chosen item and time to WaChatPayController.
 */
package com.example.ft_home.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.example.ft_home.R
import com.example.ft_home.adapter.CommentAdapter
import com.example.ft_home.adapter.ImageAdapter11
import com.example.ft_home.adapter.ServicePriceRcAdapter
import com.example.ft_home.beans.ServiceInforBeans
import com.example.ft_home.dialog.ServicePricePayDialog
import com.example.ft_home.dialog.WXDialog
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.CommentDataBeans
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.lib_wx_ability.controller.WaChatPayController
import com.example.network.executeRequest
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import java.text.SimpleDateFormat
import java.util.ArrayList

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ServicePersonInformationActivity : BaseActivity(), View.OnClickListener,
    ServicePriceRcAdapter.onSubscribeClickListener, ServicePricePayDialog.ToPayClickListener ,WXDialog.OnCopyListener{

    /**
     * Assigned only after a fetch succeeds, so any click handler that reads it must check
     * isInitialized first, as the toIm branch does.
     */
    lateinit var data: ServiceInforBeans
    override fun initContentLayoutId(): Int {
        return R.layout.activity_service_person_information
    }
    val bannerImgList: MutableList<String> = ArrayList()
    val back:RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv:TextView by lazy { findViewById(R.id.title_tv) }
    /**
     * Set only in onSubscribeClick. toPayClick reads it without a check, so the pay dialog must
     * not be shown before a subscribe click. In this class the dialog is shown only from the time
     * picker listener.
     */
    lateinit var dataPay: ServiceInforBeans.ItemDTOBean
    val mServicePriceRcAdapter: ServicePriceRcAdapter by lazy { ServicePriceRcAdapter(this) }
    val mServicePricePayDialog: ServicePricePayDialog by lazy { ServicePricePayDialog(this, this) }
    val mWXDialog: WXDialog by lazy {WXDialog(this,this)}
    val mCommentAdapter: CommentAdapter by lazy { CommentAdapter() }
    var id :String=""
    /**
     * The value "1" selects the followed label and the unfollow request. Any other value,
     * including the initial empty string, selects the follow request.
     */
    var attentionType :String=""
    var wx:String=""
    var phone:String=""
    /**
     * Holds the appointment time formatted by the time picker. It is passed as the last argument
     * to the payment call.
     */
    var make:String=""
    /**
     * A reused buffer of converted comments. It is cleared on every fetch, so a refresh replaces
     * the old comments instead of appending to them.
     */
    var conmitList:MutableList<CommentDataBeans> = ArrayList()
    private val scope = MainScope()
    /**
     * Both adapters are attached before getData_2 runs, so its add calls reach lists that are
     * already on screen. If the extra is missing, toString on the null value stores the text
     * "null" as the id. The visit record is saved once per creation, not on restart.
     */
    override fun initData() {
        super.initData()
        id =intent.getStringExtra("id").toString()
        titleTv.text="服务商详情"
        findViewById<RelativeLayout>(R.id.toIm).setOnClickListener(this)
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPhone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.moreComment1).setOnClickListener(this)
        findViewById<ImageView>(R.id.showWx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.commentEt1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.gzLayout).setOnClickListener(this)
        initServicePriceRc()
        initCommentRc()
        getData_2()
        saveBusinessRecord()
    }
    /**
     * Refetches on every return to this screen so that follow state, prices and comments stay
     * current.
     */
    override fun onRestart() {
        super.onRestart()
        getData_2()
    }
    override fun onDestroy() {
        // Cancelling before super stops pending requests from updating views after the activity is
        // destroyed.
        scope.cancel()
        super.onDestroy()
    }
    fun getData_2(){
        scope.launch {
            // When executeRequest yields null, the whole let block is skipped and the page keeps
            // what it showed before.
            executeRequest(DataHelper.suServiceInfor(id))?.let {
                data = it.data
                // Everything is cleared before it is refilled, so repeated fetches from onRestart
                // never duplicate banner images, prices or comments.
                bannerImgList.clear()
                mServicePriceRcAdapter.clear()
                conmitList.clear()
                mCommentAdapter.clear()
                // Only a licence string longer than six characters is split on commas. For
                // example, "a.jpg,b.jpg" becomes two banner images. A shorter string leaves the
                // banner unconfigured on this pass.
                if (it.data.licence.length>6){
                    for (i in it.data.licence.split(",")) {
                        bannerImgList.add(i)
                    }
                    initBanner()
                }
                wx=it.data.weiXin
                phone=it.data.phone
                attentionType=it.data.attentionType
                if (attentionType.equals("1")){
                    findViewById<TextView>(R.id.gzTv).setText("已关注")

                }else{
                    findViewById<TextView>(R.id.gzTv).setText("关注")

                }
                findViewById<TextView>(R.id.titles).setText(it.data.organization)
                findViewById<TextView>(R.id.serviceType).setText("服务类型：${it.data.serveKind}")
                mServicePriceRcAdapter.add(it.data.itemDTO)
                findViewById<TextView>(R.id.contentTv).setText(it.data.content)
                // Each rating is copied field by field into a CommentDataBeans. When the list is
                // empty, the comment adapter stays cleared.
                if (it.data.ratingDTO.size>0){
                    it.data.ratingDTO.forEach {
                        var beans=CommentDataBeans()
                        beans.addTime=it.addTime
                        beans.addUser=it.addUser
                        beans.addUserHead=it.addUserHead
                        beans.addUsername=it.addUsername
                        beans.content=it.content
                        beans.id=it.id
                        beans.superId=it.superId
                        conmitList.add(beans)
                    }
                    mCommentAdapter.add(conmitList)
                }

            }
        }
    }
    fun saveBusinessRecord() {
        scope.launch {
            // The response is not read. The call only records the visit under the "facilitator"
            // type.
            executeRequest(DataHelper.saveBusinessRecord(id,"facilitator"))
        }
    }

    /**
     * Runs on each fetch that has usable licence images and installs a new adapter over
     * bannerImgList. Auto-looping is off. The lifecycle observer ties the banner to this activity.
     * Tapping an image opens ImageViewerActivity with that image string under "avator_large".
     */
    fun initBanner() {
        findViewById<Banner<String, ImageAdapter11>>(R.id.serviceBanner).setAdapter(ImageAdapter11(bannerImgList))
        findViewById<Banner<String, ImageAdapter11>>(R.id.serviceBanner).isAutoLoop(false)
        findViewById<Banner<String, ImageAdapter11>>(R.id.serviceBanner).addBannerLifecycleObserver(this)
        findViewById<Banner<String, ImageAdapter11>>(R.id.serviceBanner).setIndicator(CircleIndicator(this))
        findViewById<Banner<String, ImageAdapter11>>(R.id.serviceBanner).setOnBannerListener(
            OnBannerListener<String> { data, position ->
                val intent = Intent(
                    baseContext, ImageViewerActivity::class.java
                )
                intent.putExtra("avator_large", data)
                startActivity(intent)
            })
    }
    fun initServicePriceRc(){
        findViewById<RecyclerView>(R.id.mServicePriceRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mServicePriceRc).adapter = mServicePriceRcAdapter
    }
    fun initCommentRc(){
        findViewById<RecyclerView>(R.id.commentRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.commentRc).adapter = mCommentAdapter
    }
    override fun onClick(view: View) {
         when(view.id){
             R.id.back->{
                 finish()
             }
             R.id.toIm->{
                 // Skips the chat action while the first fetch is still pending, because data is
                 // lateinit.
                 if (::data.isInitialized) {
                     TheBaseProvider.showImActive(this,phone,data.name,data.userId,data.id,"facilitator",1)
                 }
             }
             R.id.toPhone->{
                 // Uses the phone number from the last fetch. Before any fetch it dials a bare
                 // "tel:" URI.
                 val intent= Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                 intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                 startActivity(intent)
             }
             R.id.gzLayout->{
                 // attentionType and the label change only when the request returns a non-null
                 // result, so a failed toggle leaves the screen unchanged. Note that unfollowing
                 // sends "keep" as the type while following sends "facilitator".
                 if (attentionType.equals("1")){
                     scope.launch {
                         executeRequest(DataHelper.toCancelAttention(id, "keep"))?.let {
                             toast("已取消关注")
                             findViewById<TextView>(R.id.gzTv).setText("关注")
                             attentionType="0"
                         }
                     }
                 }else{
                     scope.launch {
                         executeRequest(DataHelper.toAttention(id, "facilitator"))?.let {
                             toast("已关注")
                             findViewById<TextView>(R.id.gzTv).setText("已关注")
                             attentionType="1"

                         }
                     }

                 }

             }
             R.id.showWx->{
                 // wx is filled by getData_2. Before the fetch finishes, the dialog receives an
                 // empty string.
                 mWXDialog.setCode(wx)
                 mWXDialog.show()
             }
             R.id.moreComment1->{
                 val intent = Intent(this, MoreCommentActivity::class.java)
                 intent.putExtra("id",id)
                 startActivity(intent)
             }
             R.id.commentEt1->{
                 val intent = Intent(this, CommentEtActivity::class.java)
                 intent.putExtra("id",id)
                 startActivity(intent)
             }
         }
    }


    /**
     * Starts the booking flow: store the item, let the user pick a time, then show the pay dialog.
     * The submit button reads "去支付", so confirming the time leads straight to payment.
     */
    override fun onSubscribeClick(data: ServiceInforBeans.ItemDTOBean) {
        dataPay=data
        val selectedTimeListener = OnTimeSelectListener { date, v ->
            val format = SimpleDateFormat("yyyy年MM月dd日 HH时")
            make=format.format(date)
            mServicePricePayDialog.show()
            loge("asasasasassa",format.format(date))
        }

        val timePickerBuilder = TimePickerBuilder(this, selectedTimeListener)
        // The six flags are year, month, day, hour, minute and second. Only the first four columns
        // are shown.
        val booleans = booleanArrayOf(true, true, true, true, false, false)

        // Use the constructed builder to create the TimePickerView
        timePickerBuilder
            .setType(booleans)
            .setSubmitText("去支付")
            .setSubmitColor(Color.parseColor("#FFFFFF"))
            .setCancelColor(Color.parseColor("#FFFFFF"))
            .build()
            .show()
    }

    override fun toPayClick(iswx: Boolean) {
        loge("aassaas","dataPay is " + Gson().toJson(dataPay))
        // Passes dataPay.id as both the first and fourth argument, with "item" as the type and
        // make as the booked time. The iswx flag is not used here.
        WaChatPayController.beginPay(dataPay.id,"item", dataPay.facilitatorId,  dataPay.id,dataPay.name,dataPay.money,dataPay.content,make)
    }

    /**
     * Called back by WXDialog. It puts the given text on the clipboard as a plain-text clip
     * labelled "Label" and confirms with a toast.
     */
    override fun copy(str:String) {
        val clipboard: ClipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager //剪贴板
        val clip: ClipData = ClipData.newPlainText("Label", str)
        clipboard.setPrimaryClip(clip)
        toast("复制成功")

    }
}
