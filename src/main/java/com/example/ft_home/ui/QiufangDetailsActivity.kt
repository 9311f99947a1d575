/*
 * Shows the details of a single housing request. On start it reads an id from the launching
 * intent. It then fires two independent requests on a main-thread coroutine scope: one fills the
 * views and stores contact fields, the other only records the visit. Click handling then uses the
 * stored phone, user name and WeChat code for dialing, chat and a copy dialog, and the scope is
 * cancelled when the activity is destroyed.
 */
package com.example.ft_home.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.HouseDetailsMainBean
import com.example.ft_home.dialog.WXDialog
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.network.executeRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class QiufangDetailsActivity : BaseActivity(), View.OnClickListener,
    WXDialog.OnCopyListener {
    /**
     * Views are looked up lazily on first access, so they must not be read before the content
     * layout has been set.
     */
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    /**
     * Built on first use with this activity as both context and copy listener, so the dialog's
     * copy action lands in copy().
     */
    val mWXDialog by lazy { WXDialog(this, this) }
    /**
     * Assigned only when the detail request succeeds; any reader must check isInitialized first,
     * as the chat click does.
     */
    lateinit var data: HouseDetailsMainBean
    /**
     * MainScope runs on the main dispatcher, so the launched blocks can touch views directly.
     */
    private val scope = MainScope()
    /**
     * Holds empty strings until the detail response arrives, so a dial click before then opens the
     * dialer with just "tel:".
     */
    var id = ""
    var wxCode = ""
    var phone = ""
    /* *
     * 用户名
     * **/
    var userName = ""

    override fun initContentLayoutId(): Int {
        return R.layout.activity_qiufang_details
    }

    override fun initData() {
        super.initData()
        titleTv.text = "求房信息"
        id = intent.getStringExtra("id").toString()

        back.setOnClickListener(this)
        findViewById<ImageView>(R.id.showWx).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toCall).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.showIms).setOnClickListener(this)

        // Both requests are launched immediately and run concurrently; neither waits for the
        // other, so their completion order is not fixed.
        initMainData()
        saveBusinessRecord()
    }

    fun initMainData(){
        scope.launch {
            // Only Success is handled; any other result leaves every view and field at its initial
            // value.
            when(val result = executeRequest(DataHelper.toHouseDetails(id))){
                is NetResult.Success -> {
                    data = result.data
                    userName = data.username
                    findViewById<TextView>(R.id.titleContent).text = data.content
                    findViewById<TextView>(R.id.houseFormTv).text = data.houseForm
                    findViewById<TextView>(R.id.areaTv).text = "${data.area}m²"
                    findViewById<TextView>(R.id.suoshushengshi_Tv).text = data.address
                    findViewById<TextView>(R.id.xqTv).text = data.estate
                    findViewById<TextView>(R.id.cqNxTv).text = "${data.fixed}年"

                    // Any other formShape leaves the three price and status views as the layout
                    // defines them.
                    if(data.formShape == "buy"){
                        findViewById<TextView>(R.id.qiugoujiage_tittv).text = "求购价格："
                        findViewById<TextView>(R.id.qiufangStatusTv).text = "状态：求购"
                        findViewById<TextView>(R.id.qiugoujiage_tv).text = "${data.money}万"
                    }
                    else if(data.formShape == "lease"){
                        findViewById<TextView>(R.id.qiugoujiage_tittv).text = "租赁价格："
                        findViewById<TextView>(R.id.qiufangStatusTv).text = "状态：求租"
                        findViewById<TextView>(R.id.qiugoujiage_tv).text = "${data.money}元/月"
                    }

                    var cqLx = data.property

                    // Each step replaces only an exact match after trimming, so " econ " maps to
                    // its label while an unknown code is shown unchanged.
                    cqLx = cqLx.trim()
                    cqLx = if(cqLx == "comm") "商品房" else cqLx
                    cqLx = if(cqLx == "econ") "经济适用房" else cqLx
                    cqLx = if(cqLx == "common") "公房" else cqLx
                    cqLx = if(cqLx == "limited") "小产权房" else cqLx

                    findViewById<TextView>(R.id.cqLxTv).text = cqLx

                    var orientationTv = data.orientation
                    orientationTv = orientationTv.trim()
                    orientationTv = if(orientationTv =="east") "东" else orientationTv
                    orientationTv =if(orientationTv =="south") "南" else orientationTv
                    orientationTv =if(orientationTv =="west") "西" else orientationTv
                    orientationTv =if(orientationTv =="north") "北" else orientationTv


                    findViewById<TextView>(R.id.orientationTv).text = orientationTv

                    findViewById<TextView>(R.id.lcTv).text = "${data.houseFloor} (共${data.floor}层)"

                    // Anything other than "perfect" or "general", including an empty value, falls
                    // through to the last label.
                    val fitmentText = if(data.fitment =="perfect") "精装修"
                                      else if(data.fitment =="general") "一般装"
                                      else "未装修"
                    findViewById<TextView>(R.id.zxTv).text = fitmentText

                    // Only the exact string "1" counts as having an elevator.
                    val liftText = if(data.lift == "1") "有" else "无"

                    findViewById<TextView>(R.id.diantiTv).text = liftText

                    if(data.addRole == "landlord"){
                        findViewById<TextView>(R.id.fbrTv).text = if(data.road == null)
                            "发布人 ${data.username}" else "发布人 ${data.username}"
                    }
                    else{
                        findViewById<TextView>(R.id.fbrTv).text = if(data.road == null)
                            "发布人 ${data.username}" else "发布人 ${data.username}"
                    }

                    // The dialog receives the code here, so opening it before the load finishes
                    // shows whatever it held by default.
                    wxCode = data.weiXin
                    mWXDialog.setCode(wxCode)
                    phone = data.phone
                    loge("aassaas","publish phone is ${phone}")
                }
            }
        }
    }

    fun saveBusinessRecord(){
        scope.launch {
            // The result is ignored either way; the call only records the visit.
            when(val result = executeRequest(DataHelper.saveBusinessRecord(id,"housing"))){
                is NetResult.Success -> {

                }
            }
        }
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.back -> finish()
            R.id.showWx -> {
                mWXDialog.show()
            }
            R.id.toCall -> {
                // ACTION_DIAL just opens the dialer with the number filled in and places no call
                // itself.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.showIms -> {
                if (::data.isInitialized) {
                    TheBaseProvider.showImActive(this,phone,userName,data.addUser,data.id,"landlord",1,)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops pending requests from writing to views of a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }

    override fun copy(str: String) {
        // The clipboard label is fixed; only the passed text is copied, followed by a confirmation
        // toast.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", str))
        toast("复制成功")
    }
}
