/*
 * Shows one house listing by id. initData wires the clicks, sets up the category, nearby-place and
 * comment lists, and fires requests for the details, comments, a browse record and the contact
 * unlock status. initMainData fills the page and loads the price config. If there is a video, it
 * plays it through a local caching proxy and has changeTime poll every second to pause it behind a
 * pay dialog once the free seconds pass. The WeChat, call and chat buttons check payContactStatus
 * and unlock_housing_money and may go through a paid unlock, whose result OnpayContactInfo reads
 * back; when coordinates exist, initMap starts a nearby search that fills the map list.
 */
package com.example.ft_home.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.danikula.videocache.CacheListener
import com.danikula.videocache.HttpProxyCacheServer
import com.example.ft_home.R
import com.example.ft_home.adapter.CommentAdapter
import com.example.ft_home.adapter.HouseDetailsTypeAdapter
import com.example.ft_home.adapter.ImageAdapter3
import com.example.ft_home.adapter.MapInforAdapter
import com.example.ft_home.beans.HouseDetailsMainBean
import com.example.ft_home.beans.HouseDetailsTypeBean
import com.example.ft_home.dialog.GoRechargeDialog
import com.example.ft_home.dialog.PayContactDialog
import com.example.ft_home.dialog.PayDialog
import com.example.ft_home.dialog.WXDialog
import com.example.ft_home.net.DataHelper
import com.example.ft_home.net.MyHomeAPI
import com.example.ft_home.utils.NumIndicator
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.beans.IpoBens
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.lib_base.provider_impl.user.TheUserProvider
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.lib_wx_ability.controller.WaChatPayController
import com.example.network.executeRequest
import com.kotlin.base.data.net.RetrofitFactory
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils
import java.io.File
import kotlin.math.cos
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The activity is also the listener for banner clicks, the WeChat copy dialog, video cache
 * progress and the three pay and recharge dialogs, so each of those dialogs is built with this as
 * its callback.
 */
@Suppress("LABEL_NAME_CLASH")
class HouseDetailsActivity : BaseActivity(), View.OnClickListener,
    OnBannerListener<String>,
    WXDialog.OnCopyListener, CacheListener,PayDialog.OnPayListener,
    PayContactDialog.OnPayContactListener,GoRechargeDialog.OnRechargeListener {
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    val videoView: JzvdStd by lazy { findViewById(R.id.videoView)}
    /**
     * Holds the five nearby-place categories; the selected one decides which keyword searchIpo
     * sends.
     */
    val mHouseDetailsTypeAdapter: HouseDetailsTypeAdapter by lazy {
        HouseDetailsTypeAdapter()
    }

    val mCommentAdapter: CommentAdapter by lazy {
        CommentAdapter()
    }
    /**
     * Filled only by the POI listener, which clears it and adds the newest results on each
     * callback.
     */
    val mMapInforAdapter: MapInforAdapter by lazy {
        MapInforAdapter()
    }

    /**
     * Its code is filled in initMainData from data.weiXin.
     */
    val mWXDialog: WXDialog by lazy {
        WXDialog(this, this)
    }
    /**
     * Listing id from the "id" extra. A missing extra becomes the text "null" because toString is
     * called on the nullable result. Every request uses it, and it is passed on to the comment
     * screens.
     */
    var id = ""
    /**
     * Set only when the details request succeeds. showIms checks isInitialized before reading it;
     * the other handlers use the fields copied out of it.
     */
    lateinit var data: HouseDetailsMainBean

    var imags: MutableList<String> = mutableListOf<String>()
    var latitude: String = ""
    var longitude: String = ""
    var wxCode: String = ""
    var phone: String = ""
    var userName: String = ""
    /**
     * "1" means the video is paid and stops the paywall. "0" lets changeTime pause playback. Any
     * other value, such as empty before a check returns, does neither.
     */
    var payStatus: String = ""
    /**
     * "1" means the contact is unlocked, so all three contact buttons skip the pay dialog.
     */
    var payContactStatus: String = ""
    /**
     * OnpayContactInfo reads this back after payment to continue with the action the user tapped.
     */
    var contactDialogFromMobile: String = "0"///0从wx，1从电话，2从消息
    /**
     * Video price from the app config. While it is empty or not above zero there is no paywall,
     * and changeTime stops rescheduling itself.
     */
    var browse_video: String = ""
    /**
     * Unlock price from the same config. The contact buttons ask for payment only when it parses
     * to a value above zero.
     */
    var unlock_housing_money: String = ""
    val mPayDialog: PayDialog by lazy {
        PayDialog(this, this)
    }
    val mGoRechargeDialog: GoRechargeDialog by lazy {
        GoRechargeDialog(this,this)
    }
    val mPayConatctDialog: PayContactDialog by lazy {
        PayContactDialog(this,this)
    }

    /**
     * Free preview length in seconds. changeTime compares both the total length and the current
     * position against it.
     */
    var needPaySecs: Int = 60
    override fun initContentLayoutId(): Int {
        return R.layout.activity_house_details
    }

    override fun initData() {
        super.initData()
        titleTv.text = "房屋详情"
        // Must be set before the requests below, since each one is keyed by it.
        id = intent.getStringExtra("id").toString()
        back.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.moreComment).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.commentEt).setOnClickListener(this)
        findViewById<ImageView>(R.id.showWx).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toCall).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.showIms).setOnClickListener(this)
        initTypeRc()
        initmapInforRc()
        initCommentRc()
        // These four requests are launched independently, so they can finish in any order; onClick
        // reads whatever status values have arrived by the time of the tap.
        initMainData()
        getCommentData()
        saveBusinessRecord()
        checkHousingContactLock()
    }

    fun loadPayStatus() {
        // Runs in a fresh MainScope rather than pageScope, so the cancel in onDestroy does not
        // reach it.
        MainScope().launch {
            executeRequest(
                DataHelper.checkOrderStatus(id, "browsingVideo")
            )?.let { success ->
                payStatus = success.data.status
                loge("coolroomtag", "payStatus is ---- $payStatus")
            }
        }
    }

    fun saveBusinessRecord() {
        // Records the visit; the response is not used.
        pageScope.launch {
            executeRequest(
                DataHelper.saveBusinessRecord(id, "housing")
            )?.let { success ->
            }
        }
    }

    fun checkHousingContactLock() {
        MainScope().launch {
            executeRequest(
                DataHelper.housingContactLock(id)
            )?.let { success ->
                loge("coolroomtag", "checkHousingContactLock----${success.data}")
                // Until this arrives, payContactStatus stays empty and the contact buttons follow
                // the price check.
                payContactStatus = success.data.status
            }
        }
    }

    private val pageScope = MainScope()

    fun initMainData() {
        pageScope.launch {
            // Passes the launched scope so the nested requests in the suspend overload run through
            // the same executeRequest extension.
            initMainData(this)
        }
    }

    private suspend fun initMainData(scope: CoroutineScope) {
        // The steps run in order within one coroutine: details, then the price config, then video
        // setup and the order status. So browse_video is already known when the first changeTime
        // check fires.
        val result = DataHelper.toHouseDetails(id)
        scope.executeRequest(result)?.let {
            data = it.data
            // Only "1" shows the call button; any other value, null included, hides it.
            if ("1" == data.showPhone) {
                findViewById<RelativeLayout>(R.id.toCall).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.toCall).visibility = View.GONE
            }
            userName = data.username
            // With no images, the banner still gets one empty entry so it has a page to show.
            if (null == data.houseImages) {
                imags = mutableListOf("")
                initBannrs(imags)
            } else {
                // The field holds comma-separated URLs; "a.jpg,b.jpg" gives two banner pages.
                imags = data.houseImages.split(",").toMutableList()

                initBannrs(imags)
            }
            // 标题
            findViewById<TextView>(R.id.titleContent).text = data.content
            // The rental shapes show a monthly price in yuan; every other shape shows the money
            // value with the 万 suffix.
            if (data.formShape == "rent" || data.formShape == "lease") {
                findViewById<TextView>(R.id.moneyTv).text = "${data.money}元/月"
            } else {
                findViewById<TextView>(R.id.moneyTv).text = "${data.money}/万"
            }
            // 户型
            findViewById<TextView>(R.id.houseFormTv).text = data.houseForm
            // 面积
            findViewById<TextView>(R.id.areaTv).text = data.area.toString() + "m²"
            // 单价
            findViewById<TextView>(R.id.unit_price_tv).text = data.unit.toString() + "万/平"
            // 挂牌时间
            findViewById<TextView>(R.id.gpTv).text = data.addTime.toString()
            // 朝向
            var a = data.orientation.trim().toString()
            // Only these four values are translated; any other orientation text is shown as it
            // arrives, trimmed.
            if (a == "east") {
                a = "东"
            }
            if (a == "south") {
                a = "南"
            }
            if (a == "west") {
                a = "西"
            }
            if (a == "north") {
                a = "北"
            }
            findViewById<TextView>(R.id.orientationTv).text = a
            // 楼层
            findViewById<TextView>(R.id.lcTv).text = data.houseFloor.toString() + " (共" + data.floor + "层)"
            // 装修
            val b = if (data.fitment == "perfect") {
                "精装修"
            } else if (data.fitment == "general") {
                "一般装"
            } else {
                "未装修"
            }
            // "perfect" and "general" get their own labels; every other value, null included,
            // shows the unfinished label.
            findViewById<TextView>(R.id.zxTv).text = b
            // 产权
            findViewById<TextView>(R.id.cqTv).text = data.fixed.toString() + "年"
            // 小区
            if (data.road == null) {
                // Without a road, the estate is shown with a leading dash.
                findViewById<TextView>(R.id.xqTv).text = "-" + data.estate
            } else {
                findViewById<TextView>(R.id.xqTv).text = data.road + "-" + data.estate
            }
            // 发布人
            findViewById<TextView>(R.id.contentTvs).text = data.content
            // Only "landlord" gets the landlord label; any other role gets the agent label. The
            // road is appended only when present.
            if (data.addRole == "landlord") {
                if (data.road == null) {
                    findViewById<TextView>(R.id.fbrTv).text =
                        "发布人 ${data.username} ${data.address}    房东房源"
                } else {
                    findViewById<TextView>(R.id.fbrTv).text =
                        "发布人 ${data.username} ${data.address} ${data.road}   房东房源"
                }

            } else {
                if (data.road == null) {
                    findViewById<TextView>(R.id.fbrTv).text =
                        "发布人 ${data.username} ${data.address}    经纪房源"
                } else {
                    findViewById<TextView>(R.id.fbrTv).text =
                        "发布人 ${data.username} ${data.address} ${data.road}   经纪房源"
                }

            }
            wxCode = data.weiXin
            // The dialog keeps its own copy of the code, so it must be set here before any showWx
            // tap can display it.
            mWXDialog.code = wxCode
            phone = data.phone
            loge("coolroomtag", "publish phone is $phone")
            // The map and nearby search start only when both coordinates are present. Otherwise
            // latitude and longitude stay empty and searchIpo returns early.
            if (data.latitude != null && data.longitude != null) {
                latitude = data.latitude
                longitude = data.longitude
                initMap()
            }

            loge("coolroomtag", "data.houseVideo is " + data.houseVideo)
            //config
            val result2 = DataHelper.getAppPriceConfig()
            // A config field replaces the stored price only when it is non-empty, so an empty
            // field keeps the previous value.
            scope.executeRequest(result2)?.let {
                if (it != null && it.data != null) {
                    if (!TextUtils.isEmpty(it.data.browse_video)) {
                        browse_video = it.data.browse_video
                    }
                    if (!TextUtils.isEmpty(it.data.unlock_housing_money)) {
                        unlock_housing_money = it.data.unlock_housing_money
                    }
                    loge("coolroomtag", "browse_video is ---- $browse_video")
                }
            }

            // An empty or null video URL hides the video section and skips the proxy, the order
            // check and the paywall polling.
            if (TextUtils.isEmpty(data.houseVideo)) {
                findViewById<LinearLayout>(R.id.fangwu_video).visibility = View.GONE

            } else {

                findViewById<LinearLayout>(R.id.fangwu_video).visibility = View.VISIBLE
                //启动代理
                val proxy: HttpProxyCacheServer =
                    BaseApplication.getProxy(applicationContext)!!
                //监听视频缓存
                proxy.registerCacheListener(this, data.houseVideo)
                var proxyUrl: String = proxy.getProxyUrl(data.houseVideo)
                loge("aassaas", "proxyUrl is $proxyUrl")
                // The player is given the proxy URL, so playback reads through the local cache
                // instead of the remote address.
                videoView.setUp(
                    proxyUrl,
                    data.content
                )
                // The first paywall check runs one second later, and changeTime reschedules itself
                // from there.
                videoView.postDelayed(Runnable {
                    changeTime()
                }, 1000)

                //check status
                val result1 = DataHelper.checkOrderStatus(id, "browsingVideo")
                // payStatus is loaded here, after browse_video is known; from then on onResume
                // also calls loadPayStatus, so a payment made elsewhere is picked up on return.
                scope.executeRequest(result1)?.let {
                    payStatus = it.data.status
                    loge("coolroomtag", "payStatus is ---- $payStatus")
                }
            }
        }
    }

    // Pauses the video and asks for payment once playback passes the free seconds; re-checks every second
    fun changeTime() {
        // The progress bar value is treated as a percentage, and the duration is converted from
        // milliseconds to whole seconds.
        val progress = videoView.bottomProgressBar.progress
        val duration = videoView.duration / 1000
        if (TextUtils.equals(payStatus, "1")) {
            return
        }
        // A video no longer than the free seconds ends the loop. A duration of 0, not yet known,
        // falls through and keeps polling.
        if (duration > 0 && duration <= needPaySecs) {
            return
        }
        // When there is no positive price, nothing below runs, including the reschedule, so the
        // loop ends here.
        if (!TextUtils.isEmpty(browse_video) && !(browse_video.toDouble() <= 0)) {
            // The position in seconds is duration times progress over 100, in integer math. A 120
            // s video at 60 % gives 72, which is above 60, so it pauses. At 50 % it gives 60,
            // which is not above 60, so it keeps playing.
            if (duration * progress / 100 > needPaySecs && TextUtils.equals(payStatus, "0")
                && !mPayDialog.isShowing
            ) {
                // Pausing and releasing before the dialog keeps playback from going on behind it;
                // the isShowing check keeps later polls from opening it again.
                videoView.onStatePause()
                JzvdStd.releaseAllVideos()
                mPayDialog.show()
                mPayDialog.showPrice(String.format("该视频需要支付金额%s才能继续播放", browse_video))
            }
            // Polling goes on every second while a price is set, even with the dialog open, until
            // payStatus becomes "1" or the length check returns.
            videoView.postDelayed({ changeTime() }, 1000L)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            R.id.moreComment -> {
                val intent = Intent(this, MoreCommentActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }
            R.id.commentEt -> {
                val intent = Intent(this, CommentEtActivity::class.java)
                intent.putExtra("id", id)
                startActivity(
                    intent
                )
            }
            R.id.showWx -> {
                // All three contact buttons use the same gate. If already unlocked, act at once.
                // If the unlock price is positive, record the source and open the pay dialog.
                // Otherwise, act free.
                if(payContactStatus=="1"){
                    mWXDialog.show()
                    return
                }
                if(unlock_housing_money.isNotEmpty()&&unlock_housing_money.toDouble()>0){
                    contactDialogFromMobile = "0"
                    mPayConatctDialog.show()
                    mPayConatctDialog.showPrice(String.format("解锁联系方式需要收费"+unlock_housing_money+"金币"))
                    return
                }
                mWXDialog.show()
            }
            R.id.toCall -> {
                if(payContactStatus=="1"){
                    toCall()
                    return
                }
                if(unlock_housing_money.isNotEmpty()&&unlock_housing_money.toDouble()>0){
                    contactDialogFromMobile = "1"
                    mPayConatctDialog.show()
                    mPayConatctDialog.showPrice(String.format("解锁联系方式需要收费"+unlock_housing_money+"金币"))
                    return
                }
                toCall()
            }
            R.id.showIms -> {
                // Chat needs data.addUser and data.id, so taps made before the details load do
                // nothing.
                if (!::data.isInitialized) return
                if(payContactStatus=="1"){
                    TheBaseProvider.showImActive(
                        this,
                        phone,
                        userName,
                        data.addUser,
                        data.id,
                        "landlord",
                        1
                    )
                    return
                }
                if(unlock_housing_money.isNotEmpty()&&unlock_housing_money.toDouble()>0){
                    contactDialogFromMobile = "2"
                    mPayConatctDialog.show()
                    mPayConatctDialog.showPrice(String.format("解锁联系方式需要收费"+unlock_housing_money+"金币"))
                    return
                }
                TheBaseProvider.showImActive(
                    this,
                    phone,
                    userName,
                    data.addUser,
                    data.id,
                    "landlord",
                    1
                )
            }
        }
    }

    fun toCall(){
        val intent2 = Intent(
            "android.intent.action.DIAL",
            Uri.parse("tel:$phone")
        )
        // The call is started with the NEW_TASK flag and opens the dialer with the number filled
        // in, without placing the call.
        intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent2)
    }
    private fun initLocation() {
        // Configures the location client. The POI search is also created here and at once searches
        // the default category, so nearby results appear without a tap.
        val option = LocationClientOption()
        option.locationMode =
            LocationClientOption.LocationMode.Hight_Accuracy
        option.setCoorType("bd09ll")
        option.setScanSpan(1000)
        option.setIsNeedAddress(true)
        option.isOpenGps = true
        option.setLocationNotify(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedLocationPoiList(true)
        option.setIgnoreKillProcess(false)
        option.setOpenGps(true)
        option.SetIgnoreCacheException(false)
        option.setEnableSimulateGps(false)
        mLocationClient!!.setLocOption(option)
        mPoiSearch = PoiSearch.newInstance()!!
        mPoiSearch.setOnGetPoiSearchResultListener(listener)
        searchIpo("交通")
    }

    //    初始化全局 Poi
    var listener: OnGetPoiSearchResultListener = object : OnGetPoiSearchResultListener {
        //获取兴趣点结果反馈
        override fun onGetPoiResult(poiResult: PoiResult?) {
            loge("asasasa", poiResult?.allPoi.toString())
            val list: MutableList<IpoBens> = java.util.ArrayList()
            // A null result or a null POI list leaves the adapter as it was.
            if (poiResult == null || poiResult.allPoi == null) {
            } else {
                for (info in poiResult.allPoi) {
                    // Distance from each place to the house, truncated to a whole number by toInt.
                    // A place 0.01° of longitude away at latitude 30° gives about 963.
                    val dis = distance(
                        info.location.latitude,
                        info.location.longitude,
                        latitude.toDouble(),
                        longitude.toDouble()
                    )
                    val str = dis?.toInt().toString()
                    var name = ""
                    // newTag is the category last asked for; transport entries also show the
                    // address in parentheses.
                    if (newTag == "交通") {
                        name = info.name + "( " + info.address + " )";
                    } else {
                        name = info.name
                    }
                    // allTag is set only when a search is actually sent, so each entry is tagged
                    // with the category of the last request made.
                    val ipoBens = IpoBens(name,str,allTag);
                    list.add(ipoBens)
                }
                // Replacing the list instead of appending keeps only the latest category's results
                // on screen.
                mMapInforAdapter!!.clear()
                mMapInforAdapter!!.add(list)
            }

        }

        //获取兴趣点结果（详细信息）反馈
        override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult) {
            loge("asasasa", poiDetailSearchResult.poiDetailInfoList.toString())
            // Shows the raw detail list as a toast.
            toast(this@HouseDetailsActivity, poiDetailSearchResult.poiDetailInfoList.toString())
        }

        override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {}
        override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {}
    }

    lateinit var mPoiSearch: PoiSearch
    private var mLocationClient: LocationClient? = null
    fun getMLocationClient(): LocationClient? {
        return mLocationClient
    }

    fun setMLocationClient(mLocationClient: LocationClient?) {
        this.mLocationClient = mLocationClient
    }

    /**
     * Inner-class instance, so it reads the activity's coordinates, isFirstLoc and the map
     * directly.
     */
    var myListener: BDLocationListener = MyLocationListener()


    var allTag = ""
    var newTag = "交通"
    /**
     * newTag is updated before the coordinate check, so a category picked before coordinates
     * arrive still decides the formatting. allTag and the search wait for coordinates, and the
     * method returns only when both are empty.
     */
    fun searchIpo(tag: String) {
        newTag = tag
        if (latitude == "" && longitude == "") {
            return
        }
        allTag = tag
        // Searches within 1000 of the house for the category keyword, first page of results only.
        mPoiSearch.searchNearby(
            PoiNearbySearchOption()
                .location(LatLng(latitude.toDouble(), longitude.toDouble()))
                .radius(1000)
                .keyword(tag)
                .pageNum(0)
        )
    }

    /**
     * Uses a flat-plane approximation. The longitude difference is scaled by the cosine of the
     * mean latitude, both differences are turned from degrees into arc length on a sphere of
     * radius r, and hypot combines them. The result is in the unit of r.
     */
    fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double? {
        val r = 6370996.81;
        val tempPi = Math.PI
        return hypot(
            //使用该方法比自己平方相加在开方更准确
            (lng2 - lng1) * tempPi * r * cos((lat1 + lat2) / 2 * tempPi / 180) / 180,
            (lat2 - lat1) * tempPi * r / 180
        )
    }

    //    标记地点
    fun tagMap() {
        // The marker goes at the listing's coordinates, not at the device position.
        val latlng = LatLng(latitude.toDouble(), longitude.toDouble())
        val bitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding)
        val option: OverlayOptions = MarkerOptions()
            .position(latlng)
            .icon(bitmap)
        mBaiduMap.addOverlay(option)
    }

    //    自己的位置
    var isFirstLoc = true
    inner class MyLocationListener : BDLocationListener {
        /**
         * Each fix adds the marker again and sets the location data to the house coordinates; only
         * the accuracy comes from the fix itself.
         */
        override fun onReceiveLocation(location: BDLocation) {
            tagMap()
            val locData = MyLocationData.Builder()
                .accuracy(location.radius) // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100.toFloat())
                .latitude(latitude.toDouble())
                .longitude(longitude.toDouble()).build()
            mBaiduMap.setMyLocationData(locData)
            mBaiduMap.setMyLocationEnabled(false)
            // isFirstLoc makes the camera move to the house at zoom 18 just once; later fixes
            // leave the view alone.
            if (isFirstLoc) {
                isFirstLoc = false
                val ll =
                    LatLng(latitude.toDouble(), longitude.toDouble())
                val builder = MapStatus.Builder()
                builder.target(ll).zoom(18.0f)
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            }
        }
    }

    /**
     * 百度地图
     */
    private lateinit var mBaiduMap: BaiduMap

    fun initMap() {
        // A new client is made on each call; initLocation configures it and starts the nearby
        // search.
        mLocationClient = LocationClient(applicationContext)
        initLocation()
    }

    fun initBannrs(data: MutableList<String>) {
        findViewById<Banner<String, BannerAdapter<String, *>>>(R.id.banner).setAdapter(
            ImageAdapter3(data)
        )
        findViewById<Banner<String, BannerAdapter<String, *>>>(R.id.banner).addBannerLifecycleObserver(
            this
        ) //添加生命周期观察者
        findViewById<Banner<String, BannerAdapter<String, *>>>(R.id.banner).indicator =
            NumIndicator(this)
        findViewById<Banner<String, BannerAdapter<String, *>>>(R.id.banner).setIndicatorGravity(
            IndicatorConfig.Direction.RIGHT
        )
        findViewById<Banner<String, BannerAdapter<String, *>>>(R.id.banner).setIndicatorMargins(
            IndicatorConfig.Margins(BannerUtils.dp2px(15f).toInt())
        )
        // Banner clicks reach OnBannerClick with the clicked image URL.
        findViewById<Banner<String, BannerAdapter<String, *>>>(R.id.banner).setOnBannerListener(this)
    }

    fun initTypeRc() {
        // Five columns fit the five categories in one row.
        findViewById<RecyclerView>(R.id.typeRc).layoutManager = GridLayoutManager(this, 5);
        findViewById<RecyclerView>(R.id.typeRc).adapter = mHouseDetailsTypeAdapter
        // Only the first category starts selected, which matches the default value of newTag.
        mHouseDetailsTypeAdapter.add(
            HouseDetailsTypeBean(
                "交通",
                R.drawable.house_xq_icon_jt,
                true
            )
        );
        mHouseDetailsTypeAdapter.add(
            HouseDetailsTypeBean(
                "教育",
                R.drawable.house_xq_icon_jy,
                false
            )
        );
        mHouseDetailsTypeAdapter.add(
            HouseDetailsTypeBean(
                "医疗",
                R.drawable.house_xq_icon_yl,
                false
            )
        );
        mHouseDetailsTypeAdapter.add(
            HouseDetailsTypeBean(
                "生活",
                R.drawable.house_xq_icon_sh,
                false
            )
        );
        mHouseDetailsTypeAdapter.add(
            HouseDetailsTypeBean(
                "休闲",
                R.drawable.house_xq_icon_xx,
                false
            )
        );
        mHouseDetailsTypeAdapter.setListener(object :
            SimpleRecyclerAdapter.AdapterListenerImpl<HouseDetailsTypeBean>() {
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>?,
                data: HouseDetailsTypeBean
            ) {
                super.onItemClick(holder, data)
                // Clearing every flag first leaves exactly one category selected; the list is then
                // redrawn and that category is searched.
                mHouseDetailsTypeAdapter.mDataList.forEach {
                    it.isSelect = false
                }
                data.isSelect = true;
                mHouseDetailsTypeAdapter.notifyDataSetChanged()
                searchIpo(data.name)
            }

        })
    }

    fun initmapInforRc() {
        findViewById<RecyclerView>(R.id.mapInforRc).layoutManager = LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.mapInforRc).adapter = mMapInforAdapter
    }

    fun initCommentRc() {
        findViewById<RecyclerView>(R.id.commentRc).layoutManager = LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.commentRc).adapter = mCommentAdapter
    }

    fun getCommentData() {
        pageScope.launch {
            executeRequest(
                DataHelper.findCommentData(id)
            )?.let { success ->
                findViewById<TextView>(R.id.pjTv).text = "评价（${success.count}）"
                mCommentAdapter.clear()
                // With more than two comments, only the first two are added, which needs data to
                // hold at least two entries. With two or fewer, all are added.
                if (success.count > 2) {
                    mCommentAdapter.add(success.data[0])
                    mCommentAdapter.add(success.data[1])
                } else {
                    mCommentAdapter.add(success.data)
                }
            }
        }
    }

    override fun OnBannerClick(data: String?, position: Int) {
        val intent = Intent(this, ImageViewerActivity::class.java)
        // The full-size viewer receives the tapped image URL under this key.
        intent.putExtra("avator_large", data)
        startActivity(intent)
    }

    override fun copy(str: String) {
        val cmb =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Places the text from the WeChat dialog on the clipboard, then confirms with a toast.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", str))
        toast(this, "复制成功")
    }

    override fun onResume() {
        super.onResume()
        // Comments reload on every return, so one posted in CommentEtActivity shows up; the pay
        // status reloads only once the video price is known.
        getCommentData()
        if(browse_video.isNotEmpty())loadPayStatus()
    }

    override fun onPause() {
        super.onPause()
        // Releasing all players on pause stops the video in the background. changeTime's pause
        // check can also release it.
        JzvdStd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling pageScope stops the details, comment and browse record coroutines. The
        // PoiSearch exists only if coordinates arrived, hence the check. Errors from unregistering
        // the cache listener are swallowed.
        pageScope.cancel()
        if (::mPoiSearch.isInitialized) mPoiSearch.destroy()
        try {
            BaseApplication.getProxy(this)?.unregisterCacheListener(this);
        }catch (e:Exception){

        }

    }

    override fun OnpayInfo() {
        // Starts a WeChat payment for this listing's video, with browse_video as the amount.
        WaChatPayController.beginPay(
            id,
            "browsingVideo", "", "", "",browse_video,"",""
        )
    }

    override fun OnCancelpayInfo() {
        // Closing the pay dialog restarts the polling loop, which pauses playback again as soon as
        // it is past the free seconds.
        changeTime()
    }

    override fun OnpayContactInfo() {
        MainScope().launch {
            var api = RetrofitFactory.instance.create(MyHomeAPI::class.java)
            // A failed request is only logged, and the coroutine ends without any message to the
            // user.
            var bean = try {
                api.housingBalance(id)
            } catch (e: Exception) {
                loge("coolroomtag", "housingBalance failed $e")
                return@launch
            }
            if(bean.success){
                // The data field is parsed again as JSON through toString, and the status is
                // accepted either as the string "1" or the number 1.
                val payRes = JSONObject(bean.data.toString())
                loge("coolroomtag","housingBalance data "+payRes)
                if(payRes.optString("status")=="1"||payRes.optInt("status")==1){
                    payContactStatus = "1"
                    // Continues the action recorded in contactDialogFromMobile: "1" dials, "2"
                    // opens chat using the ids from this response, and anything else shows the
                    // WeChat dialog.
                    if(contactDialogFromMobile=="1"){
                        toCall()
                    }else if(contactDialogFromMobile=="2"){
                        TheBaseProvider.showImActive(
                            applicationContext,
                            phone,
                            userName,
                            payRes.optString("addUser"),
                            payRes.optString("id"),
                            "landlord",
                            1
                        )
                    }else{
                        mWXDialog.show()
                    }
                }
            }else{
                // A failure message containing the insufficient-balance text offers a recharge;
                // any other failure is shown as a toast.
                if(bean.msg.contains("余额不足")){
                    mGoRechargeDialog.show()
                    mGoRechargeDialog.showPrice(String.format("余额不足,是否立即充值?"));
                    mGoRechargeDialog.showOk("确认")
                }else{
                    toast(this@HouseDetailsActivity,bean.msg)
                }
            }
        }
    }

    override fun OnCancelPayContactInfo() {

    }

    /**
     * 余额不足，去充值
     */
    override fun OnRecharge() {
        // Opens the recharge screen through the user provider. The unlock is not retried
        // afterwards; the user taps the contact button again.
        TheUserProvider.showRecharge(this)
    }

    override fun OnCancelRecharge() {

    }

    override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {
        // Only logs cache progress; nothing else depends on it.
        loge("coolroomtag",String.format("onCacheAvailable. percents: %d, file: %s, url: %s",percentsAvailable, cacheFile,url))
    }
}
