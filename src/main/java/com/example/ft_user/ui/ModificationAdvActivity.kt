/*
 * Lets the user build an advertisement from a placement, a duration, an optional pin slot, a
 * title, text and uploaded media, shows a coin price for it, and submits it after a confirmation
 * dialog. initData wires the views, loads the user's gold balance, starts the upload-token request
 * and asks for a first price quote. Spinner choices and edits to the duration re-quote the price.
 * Picked media is uploaded to Qiniu with qnToken, and the returned URLs collect in ivData and
 * videoData. Tapping publish copies the form into the String fields, which the confirmation
 * dialog's submit call then reads. Coroutines run on mainScope, which onDestroy cancels.
 */
package com.example.ft_user.ui

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.example.basesupport.utils.ShareUtils
import com.example.ft_user.R
import com.example.ft_user.adapter.MyOverHeadRcAdapter
import com.example.ft_user.adapter.UploadResourceAdapter
import com.example.ft_publish.beans.OverHeadBean
import com.example.ft_user.dialog.PublishOkDialog
import com.example.ft_user.net.MyUserApi
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.dialog.LoadingVideoDialog
import com.example.lib_base.dialog.RechargeDialog
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.dialog.UpDataDialog
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.setVisible
import com.example.lib_base.ext.toast
import com.example.lib_base.net.exception.ResultException
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.lib_base.utils.DateUtil
import com.example.lib_base.widget.BaseSpinner
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jaredrummler.materialspinner.MaterialSpinner
import com.kotlin.base.data.net.RetrofitFactory
import com.qiniu.android.storage.UploadManager

import java.io.IOException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Listens for three things: taps on its own views, selections on the placement spinner
 * (R.id.spinner), and the image or video choice made in UpDataDialog.
 */
class ModificationAdvActivity : BaseActivity(), View.OnClickListener, MaterialSpinner.OnItemSelectedListener<String>, UpDataDialog.OnSelectResourceListener {

    var isCanPay = false
    /**
     * Lets anonymous listener objects refer to the activity, because inside them `this` means the
     * listener.
     */
    val context = this
    val back by lazy { findViewById<RelativeLayout>(R.id.back)}
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    var ivPath = ""
    var videoPath = ""
    /**
     * The only placement offered here is "资讯", which onItemSelected maps to place "inform", the
     * same as the field's default.
     */
    val spData = mutableListOf("资讯")
    /**
     * Duration units. The chosen one is kept in timeTag and decides which show* field receives the
     * number typed in R.id.times.
     */
    val spData2 = mutableListOf("天", "周", "月")
    /**
     * Pin-slot titles. The grid's click handler turns them into top "1" to "5" by exact text
     * match, so renaming a title also needs the matching branch changed.
     */
    val mOverHeadData = mutableListOf("顶置1", "顶置2", "顶置3", "顶置4", "顶置5")
    val mOverHeadRcAdapter by lazy { MyOverHeadRcAdapter() }
    val mUpDataDialog by lazy { UpDataDialog(this, this) }
    val mUploadResourceAdapter by lazy { UploadResourceAdapter() }
    /**
     * Local paths of the picked media. onActivityResult limits it to 9 entries shared by images
     * and videos.
     */
    var resourceList = mutableListOf<String>()
    /**
     * The custom getter builds a new dialog on each access, so the message shows the price in
     * moneyTv at the moment of the call.
     */
    val mSimpleMessageDialog get() = run {
        SimpleMessageDialog(this, "本次广告发布需支付${findViewById<TextView>(R.id.moneyTv).text.toString()}金币",
                object : SimpleMessageDialog.OnVerifyListener {
                    override fun onVerify() {
                        // Sends the field values that onClick(R.id.toPublish) set just before
                        // showing this dialog.
                        mainScope.launch {
                            try {
                                // The return value is not read. Reaching the next line means the
                                // call did not throw, and that is taken as success.
                                RetrofitFactory.instance.create(MyUserApi::class.java)
                                        .suAdvertisementData(place, formShape, showDay, showWeek, showMonth, top, title,
                                                content, images, money, audit, id, startDate, endDate)
                                val mPublishOkDialog = PublishOkDialog(context)
                                mPublishOkDialog.show()
                                // The screen closes only after the user dismisses the success
                                // dialog.
                                mPublishOkDialog.setOnDismissListener {
                                    context.finish()
                                }
                            } catch (e: Exception) {
                                // ResultException carries the server's msg, which is checked for
                                // the low-balance text. Any other exception shows its own message.
                                if (e is ResultException) {
                                    // Insufficient gold balance: offer to recharge
                                    if ("${e.msg}".contains("金币余额不足")) {
                                        // The listener object implements both interfaces.
                                        // Confirming opens PayGoldActivity so the user can buy
                                        // gold.
                                        RechargeDialog(context, object : SimpleMessageDialog.OnVerifyListener, RechargeDialog.OnVerifyListener {
                                            override fun onVerify() {
                                                context.startActivity(Intent(context, PayGoldActivity::class.java))
                                            }
                                        }).show()
                                    } else {
                                        toast(this@ModificationAdvActivity, "${e.msg}")
                                    }
                                } else {
                                    toast(this@ModificationAdvActivity, "${e.message}")
                                }
                            }
                        }
                    }
                }
        )
    }
    /**
     * Filled in later on OkHttp's callback thread by findQNTokens. It stays empty until that
     * response is parsed.
     */
    var qnToken = ""
    /**
     * Placement key sent to both the price and submit calls. It is reassigned only by
     * onItemSelected.
     */
    var place = "inform"
    /**
     * Set to "sell" or "rent" only for listing-type placements. onItemSelected clears it on every
     * selection.
     */
    var formShape = ""
    var startDate = ""
    var endDate = ""
    /**
     * Only one of showDay, showWeek and showMonth holds the typed number, and the other two are
     * "0". For example, with timeTag "周" and times "3", they become "0", "3" and "0".
     */
    var showDay = "0"
    var showWeek = "0"
    var showMonth = "0"
    var timeTag = "天"
    /**
     * Empty until a pin slot is clicked.
     */
    var top = ""
    var title = ""
    var content = ""
    var images = ""
    var money = ""
    var audit = ""
    var id = ""
    /**
     * CDN URLs of finished uploads, appended in the order the uploads complete, not the order the
     * files were picked.
     */
    var ivData = mutableListOf<String>()
    var videoData = mutableListOf<String>()

    lateinit var mLoadingVideoDialog: LoadingVideoDialog
    var token = ""
    var userId = ""
    private val mainScope = MainScope()
    /**
     * Counts quote requests so that only the newest response updates the price label.
     */
    private var quoteSeq = 0

    override fun initContentLayoutId() = R.layout.activity_modification_adv
    override fun initData() {
        super.initData()
        userId = ShareUtils.getString("id")
        // Loads the gold balance. If executeRequest yields null, the label keeps its layout text.
        mainScope.launch {
            val result = UserDataHelp.userInfor(userId)
            executeRequest(result)?.let {
                findViewById<TextView>(R.id.myGoldTv).text = "${it.data.gold}"
            }
        }
        findViewById<TextView>(R.id.protocol).setOnClickListener(this)
        findViewById<TextView>(R.id.coolrommService).setOnClickListener(this)
        findViewById<TextView>(R.id.ysLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.pubAdvStartDay).setOnClickListener(this)
        findViewById<TextView>(R.id.pubAdvEndDay).setOnClickListener(this)

        // Both dates start as today's date in DateUtil's publish format, both in the fields that
        // get submitted and on the labels.
        startDate = DateUtil.getPublishCurDate()
        endDate = DateUtil.getPublishCurDate()
        findViewById<TextView>(R.id.pubAdvStartDay).text = DateUtil.getPublishCurDate()
        findViewById<TextView>(R.id.pubAdvEndDay).text = DateUtil.getPublishCurDate()

        token = ShareUtils.getString("token")
        mLoadingVideoDialog = LoadingVideoDialog(this)
        titleTv.text = "发布广告"
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.selectResource).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this)
        findViewById<BaseSpinner>(R.id.spinner).setData(spData)
        findViewById<BaseSpinner>(R.id.spinner).setOnItemSelectedListener(this)
        findViewById<BaseSpinner>(R.id.spinner7).setData(spData2)
        // Every edit to the duration number triggers a new price quote.
        findViewById<EditText>(R.id.times).doAfterTextChanged { getAdvertisementMoney() }
        findViewById<BaseSpinner>(R.id.spinner7).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                timeTag = item.toString()
                getAdvertisementMoney()
            }
        })
        // Requests the upload token once, when the screen opens. upLoadImags reads qnToken at the
        // time of each upload.
        findQNTokens()
        findViewById<LinearLayout>(R.id.toPay).setOnClickListener(this)
        // These settings make the content editor multi-line, top-aligned and wrapping.
        findViewById<EditText>(R.id.infotEt).inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        findViewById<EditText>(R.id.infotEt).gravity = Gravity.TOP
        findViewById<EditText>(R.id.infotEt).setSingleLine(false)
        findViewById<EditText>(R.id.infotEt).setHorizontallyScrolling(false)
        initDzRc()
        initResourceRc()
        // Quotes the price for the defaults: place "inform" and a day count taken from the
        // duration field as it is.
        getAdvertisementMoney()
        // With tag extra 11 the form opens filled in with a title and content. The id is kept and
        // sent with the submission.
        if (intent.getIntExtra("tag", -1) == 11) {
            val titles = "${intent.getStringExtra("title")}"
            findViewById<EditText>(R.id.titles).setText(titles)
            findViewById<EditText>(R.id.infotEt).setText("${intent.getStringExtra("content")}")
            id = "${intent.getStringExtra("id")}"
            toast(this, id)
        }
        // The pin grid starts visible, since the default placement allows pins.
        findViewById<RecyclerView>(R.id.dzRc).setVisible(true)
    }

    /**
     * Works out the show* fields from timeTag and the duration text, then asks the server for a
     * price. The label changes only if this request is still the newest one.
     */
    fun getAdvertisementMoney() {
        if (timeTag == "天") {
            showDay = findViewById<EditText>(R.id.times).text.toString()
            showWeek = "0"
            showMonth = "0"
        } else if (timeTag == "周") {
            showDay = "0"
            showMonth = "0"
            showWeek = findViewById<EditText>(R.id.times).text.toString()
        } else if (timeTag == "月") {
            showDay = "0"
            showMonth = findViewById<EditText>(R.id.times).text.toString()
            showWeek = "0"
        }
        // For example, two quick edits take seq 1 and 2. If reply 1 arrives after reply 2,
        // quoteSeq is already 2, so takeIf drops reply 1.
        val seq = ++quoteSeq
        mainScope.launch {
            try {
                UserDataHelp.userApi
                        .suAdvertisementMoneyData(place, formShape, top, showDay, showWeek, showMonth)
                        ?.data?.takeIf { seq == quoteSeq }?.let {
                            // The label text is used in the confirmation message and is copied
                            // into money on publish.
                            findViewById<TextView>(R.id.moneyTv).text = it.money
                        }
            } catch (e: Exception) {
                // A failed quote is only logged, and the label keeps its last price.
                loge("advMoney", e.toString())
            }
        }
    }


    /**
     * Uploads one local file to Qiniu. Tag 1 stores the result URL in ivData and tag 2 in
     * videoData. Only videos show the loading dialog.
     */
    fun upLoadImags(path: String, tag: Int) {
        val uploadManager = UploadManager()
        if (tag == 2) {
            mLoadingVideoDialog.show()
        }
        // A null response counts as a failure. Otherwise the JSON body is parsed for key, and the
        // URL is the CDN base plus that key.
        uploadManager.put(path, null, qnToken, { key, info, response ->
            if (response == null) {
                // The dialog is dismissed only if showing, because image uploads never open it.
                if (mLoadingVideoDialog.isShowing) {
                    mLoadingVideoDialog.dismiss()
                }
                toast(this, "上传失败")
            } else if (tag == 1) {
                val mQNReturnedBeans = Gson().fromJson("$response", QNReturnedBeans::class.java)
                ivData.add("http://cdn.example/" + mQNReturnedBeans.key)
            } else if (tag == 2) {
                val mQNReturnedBeans = Gson().fromJson("$response", QNReturnedBeans::class.java)
                videoData.add("http://cdn.example/" + mQNReturnedBeans.key)
                if (mLoadingVideoDialog.isShowing) {
                    mLoadingVideoDialog.dismiss()
                }
            }
        }, null)
    }

    /**
     * Five columns hold the five pin slots in a single row.
     */
    fun initDzRc() {
        findViewById<RecyclerView>(R.id.dzRc).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.dzRc).adapter = mOverHeadRcAdapter
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[0], false))
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[1], false))
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[2], false))
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[3], false))
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[4], false))
        mOverHeadRcAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<OverHeadBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: OverHeadBean) {
                super.onItemClick(holder, data)
                // Pins are refused while the homepage placement "leading" is selected.
                if (place == "leading") {
                    toast(this@ModificationAdvActivity, "首页不能选择顶置")
                    return
                }
                // Single selection: every item is cleared, then only the clicked one is marked,
                // before redrawing.
                mOverHeadRcAdapter.mDataList.forEach {
                    it.setSelected(false)
                }
                data.setSelected(true)
                mOverHeadRcAdapter.notifyDataSetChanged()
                if (data.title.equals("顶置1")) {
                    top = "1"
                }
                if (data.title.equals("顶置2")) {
                    top = "2"
                }
                if (data.title.equals("顶置3")) {
                    top = "3"
                }
                if (data.title.equals("顶置4")) {
                    top = "4"
                }
                if (data.title.equals("顶置5")) {
                    top = "5"
                }
            }
        })
    }

    fun initResourceRc() {
        findViewById<RecyclerView>(R.id.resourceRc).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.resourceRc).adapter = mUploadResourceAdapter
    }

    /**
     * Called by the placement spinner. It shows or hides the pin grid and the content section,
     * sets a local price, maps the label to place and formShape, and then asks the server for a
     * quote.
     */
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: String) {
        if (item != "首页" && item != "滑屏") {
            findViewById<RecyclerView>(R.id.dzRc).setVisible(true)
        } else {
            findViewById<RecyclerView>(R.id.dzRc).setVisible(false)
        }
        // The fixed local price appears at once. The quote requested at the end replaces it if
        // that request succeeds and is still the newest.
        if (item == "首页") {
            findViewById<TextView>(R.id.moneyTv).text = "25"
        } else if (item == "滑屏") {
            findViewById<TextView>(R.id.moneyTv).text = "10"
        } else {
            findViewById<TextView>(R.id.moneyTv).text = "5"
        }
        // The content section stays visible only for the homepage, swipe and news placements.
        if (item != "首页" && item != "滑屏" && item != "资讯") {
            findViewById<LinearLayout>(R.id.contentLayout).setVisible(false)
        } else {
            findViewById<LinearLayout>(R.id.contentLayout).setVisible(true)
        }
        // Clearing formShape first keeps an earlier "sell" or "rent" from carrying over. For
        // example, "住宅出售" gives residence and sell, and a later "推荐房源" gives recommend and "".
        formShape = ""
        if (item == "首页") {
            place = "leading"
        }
        if (item == "滑屏") {
            place = "carousel"
        }
        if (item == "资讯") {
            place = "inform"
        }
        if (item == "找律师") {
            place = "lawyer"
        }
        if (item == "找经纪") {
            place = "broker"
        }
        if (item == "找服务") {
            place = "facilitator"
        }
        if (item == "住宅出售") {
            place = "residence"
            formShape = "sell"
        }
        if (item == "推荐房源") {
            place = "recommend"
        }
        if (item == "住宅出租") {
            place = "residence"
            formShape = "rent"
        }
        if (item == "商铺出售") {
            place = "store"
            formShape = "sell"
        }
        if (item == "商铺出租") {
            place = "store"
            formShape = "rent"
        }
        if (item == "写字楼出售") {
            place = "office"
            formShape = "sell"
        }
        if (item == "写字楼出租") {
            place = "office"
            formShape = "rent"
        }
        if (item == "经纪房出售") {
            place = "broker"
            formShape = "sell"
        }
        if (item == "经纪房出租") {
            place = "broker"
            formShape = "rent"
        }
        getAdvertisementMoney()
    }

    /**
     * Opens the video gallery. Request code 66 is routed to the video branch of onActivityResult.
     */
    private fun choiceResource() {
        val choiceVideo = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(choiceVideo, 66)
    }

    /**
     * Opens the image gallery. Request code 2 is routed to the image branch.
     */
    private fun goPhotoAlbum() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(photoPickerIntent, 2)
    }


    /**
     * Turns the picked content URI into a file path through the DATA column, then records, lists
     * and uploads it, subject to the nine-item limit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 66 && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            val filePath = arrayOf(MediaStore.Images.Media.DATA)
            val c = uri?.let { contentResolver.query(it, filePath, null, null, null) }
            // The path is null when the query returns no cursor or an empty one, and then the
            // method returns without changing anything.
            val path = if (c != null && c.moveToFirst()) {
                val columnIndex = c.getColumnIndex(filePath[0])
                c.getString(columnIndex)
            } else null
            c?.close()
            if (path == null) return
            videoPath = path
            // Nine is the combined limit for images and videos, checked against resourceList.
            if (resourceList.size < 9) {
                resourceList.add(videoPath)
                mUploadResourceAdapter.add(videoPath)
                upLoadImags(videoPath, 2)
            } else {
                toast(this, "只能上传9个资源")
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            val filePath = arrayOf(MediaStore.Images.Media.DATA)
            val c = uri?.let { contentResolver.query(it, filePath, null, null, null) }
            val path = if (c != null && c.moveToFirst()) {
                val columnIndex = c.getColumnIndex(filePath[0])
                c.getString(columnIndex)
            } else null
            c?.close()
            if (path == null) return
            ivPath = path
            if (resourceList.size < 9) {
                resourceList.add(ivPath)
                mUploadResourceAdapter.add(ivPath)
                upLoadImags(ivPath, 1)
            } else {
                toast(this, "只能上传9个资源")
            }
        }
    }


    /**
     * Posts a form to the token endpoint with OkHttp. Callbacks run off the main thread, so the
     * failure toast goes through runOnUiThread.
     */
    fun findQNTokens() {
        val client = OkHttpClient()
        val formBody = FormBody.Builder().add("name", "ss").build()
        val request = Request.Builder().post(formBody).url(RetrofitFactory.onServer("http://api.example/xhouse/qny/token")).header("Content-Type", "application/json").build()
        val call = client.newCall(request)
        val callBacks = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas", e.toString())
                runOnUiThread {
                    toast(this@ModificationAdvActivity, "获取上传凭证失败")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val aa = response.body?.string()
                // An empty body leaves qnToken unchanged. A JSON parse error is logged and returns
                // before the token log line.
                if (!aa.isNullOrEmpty()) {
                    qnToken = try {
                        Gson().fromJson(aa, QNBeans::class.java).data
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString())
                        return
                    }
                }
                loge("aaaa", qnToken)
            }
        }
        call.enqueue(callBacks)
    }

    /**
     * Handles taps on the back button, publish, the three agreement links, top-up, media selection
     * and the two date fields.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            R.id.toPublish -> {
                // Repeats the duration mapping from getAdvertisementMoney so the submission uses
                // the current text even if no re-quote has run.
                if (timeTag == "天") {
                    showDay = findViewById<EditText>(R.id.times).text.toString()
                    showMonth = "0"
                    showWeek = "0"
                } else if (timeTag == "周") {
                    showDay = "0"
                    showMonth = "0"
                    showWeek = findViewById<EditText>(R.id.times).text.toString()
                } else if (timeTag == "月") {
                    showDay = "0"
                    showMonth = findViewById<EditText>(R.id.times).text.toString()
                    showWeek = "0"
                }
                title = findViewById<EditText>(R.id.titles).text.toString()
                content = findViewById<EditText>(R.id.infotEt).text.toString()

                // URLs are joined with images first, then videos. For example, ivData [a, b] and
                // videoData [v] give "a,b,v". If both lists are empty, images keeps its previous
                // value.
                if (ivData.size > 0 && videoData.size > 0) {
                    images = "${convertImagePath(ivData)},${convertImagePath(videoData)}"
                }
                if (ivData.size > 0 && videoData.size == 0) {
                    images = convertImagePath(ivData)
                }
                if (ivData.size == 0 && videoData.size > 0) {
                    images = convertImagePath(videoData)
                }
                // The amount submitted is whatever price the label shows at this moment.
                money = findViewById<TextView>(R.id.moneyTv).text.toString()
                mSimpleMessageDialog.show()
            }
            R.id.protocol -> {
                ThePublishProvider.showHouseProtocolActive(this)
            }
            R.id.coolrommService -> {
                ThePublishProvider.showCoolRoomProtocolActive(this)
            }
            R.id.ysLayout -> {
                ThePublishProvider.showSecretProtocolActive(this)
            }
            R.id.toPay -> {
                startActivity(Intent(this, PayGoldActivity::class.java))
            }
            R.id.selectResource -> {
                mUpDataDialog.show()
            }
            // The picker's chosen date overwrites startDate through DateUtil.formarDate. The
            // end-date picker below does the same for endDate.
            R.id.pubAdvStartDay -> {
                TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                    startDate = DateUtil.formarDate(date)
                    findViewById<TextView>(R.id.pubAdvStartDay).text = startDate
                }).build().show()
            }
            R.id.pubAdvEndDay -> {
                TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                    endDate = DateUtil.formarDate(date)
                    findViewById<TextView>(R.id.pubAdvEndDay).text = endDate
                }).build().show()
            }
        }
    }

    /**
     * Joins the paths with a trailing comma after each one, then drops the last comma, so ["x",
     * "y"] becomes "x,y". An empty list gives "".
     */
    fun convertImagePath(paths: MutableList<String>): String {
        var path = StringBuilder()
        paths.forEach {
            path.append("$it,")
        }
        val myPaths = path.toString()
        if (myPaths.length > 5) {
            return myPaths.substring(0, myPaths.length - 1)
        }
        return ""
    }

    /**
     * Called by UpDataDialog when the user chooses images.
     */
    override fun selectIv() {
        goPhotoAlbum()
    }

    /**
     * Called by UpDataDialog when the user chooses video.
     */
    override fun selectVideo() {
        choiceResource()
    }

    /**
     * Cancelling mainScope stops pending quote, balance and submit coroutines, so they do not
     * touch views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }

}
