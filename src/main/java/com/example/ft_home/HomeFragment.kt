/*
 * Runs the home screen. It wires the tiles and the search box to their screens, fills a banner, a
 * paged news list, four trend counters and the city label, and sends the adapter's follow and zan
 * taps to the server. initData does the setup in order: it wires clicks, the list and refresh
 * before the first page load, then requests the banner and starts the location lookup. Network
 * calls run in MainScope coroutines and write back into the view and the lazily built HomeAdapter.
 * The adapter's item list is the shared state that paging, refresh and the row callbacks all read.
 * Event-bus strings supply counter data and later address changes.
 */
package com.example.ft_home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDLocation
import com.example.basesupport.utils.ShareUtils
import com.example.ft_home.adapter.HomeAdapter
import com.example.ft_home.adapter.ImageAdapter3
import com.example.ft_home.beans.InformationBeans
import com.example.ft_home.beans.TCBeans
import com.example.ft_home.dialog.MyLiveDialog
import com.example.ft_home.net.DataHelper
import com.example.ft_home.ui.AllAddressActivity
import com.example.ft_home.ui.FileDownloadActivity
import com.example.ft_home.ui.FindAttorneyActivity
import com.example.ft_home.ui.FindBrokerActivity
import com.example.ft_home.ui.HouseMainActivity
import com.example.ft_home.ui.MyInformationInForActivity
import com.example.ft_home.ui.PublishedNoticeActivity
import com.example.ft_home.ui.QiufangActivity
import com.example.ft_home.ui.SearchActivity
import com.example.ft_home.ui.ServiceProviderActivity
import com.example.ft_home.utils.CarouselView2
import com.example.lib_base.address.DiTuMannager
import com.example.lib_base.beans.DynamicBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.ui.BaseFragment
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeActiveRequest
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The fragment is its own listener for item taps, view clicks, address-bus strings,
 * pull-to-refresh, load-more and the adapter's row callbacks, so each of those events reaches a
 * method below.
 */
class HomeFragment : BaseFragment(), SimpleRecyclerAdapter.AdapterListener<InformationBeans>, View.OnClickListener, Observer<String>, OnRefreshListener, OnRefreshLoadMoreListener,HomeAdapter.OnChangeListener {

    /**
     * The layout returned here must hold every view id looked up below, because each lookup is
     * followed by !! or a direct call.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The location callback sets these, but showHouseActive does not read them. It sends the
     * coordinates last stored through ShareUtils instead.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Holds the city from the location fix. It is sent as the "fist" extra when the address picker
     * opens, and it stays empty until a fix arrives.
     */
    var province: String = ""

    val bannerImgList = mutableListOf<Int>()

    /**
     * Built on first access with the context present at that moment. If the fragment has no
     * context then, the cached value is null, which is why callers go through ?. or !!.
     */
    val mHomeAdapter by lazy {
        context?.let { HomeAdapter(it, this) }
    }

    /**
     * One instance is kept and registered for the "servicedata" bus key in initData.
     */
    val mServiceObserve by lazy {
        ServiceObserve()
    }

    /**
     * The view must already exist, since every lookup here uses !!. The list and refresh setup run
     * before loadInformationData so that the first page has an adapter to land in.
     */
    override fun initData() {
        super.initData()
        // Counter data arrives on this key as a JSON string and is parsed and applied by
        // ServiceObserve.
        LiveDataBus.get().with("servicedata").observerSticky(this, mServiceObserve, true)
        view!!.findViewById<LinearLayout>(R.id.download).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mPublishedNotice).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mServiceProvider).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.findAttorney).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.zbLayout).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.mBroker).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.et_search).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.addressLayout).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.houseMainList).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.shopLayout).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.officeLayout).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.lowHouseLayout).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.ssad).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.cbgg).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.qiufangLayout).setOnClickListener(this)
        initHomeRc()
        initRefresh()
        // Address strings posted on this key go to onChanged, which rewrites the city label.
        LiveDataBus.get().with("address_change_bus").observerSticky(this, this, false)
        // page is 1 at this point, so this first load also raises loadGeneration.
        loadInformationData(page)
        getBannersData()
        getLocation()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Notice texts that tcLists collects for the scrolling carousel.
     */
    var tcListData = mutableListOf<String>()
    /**
     * Banner image addresses, with one entry for each comma-separated part of each ad's url field.
     */
    var imags = mutableListOf<String>()

    //公告数据
    fun tcLists() {
        // Only a Success result changes anything; any other result leaves the carousel as it was.
        // The list is cleared and refilled before initGD reads it.
        MainScope().launch {
            var result = executeRequest(DataHelper.suTCList())
            when (result) {
                is NetResult.Success -> {
                    // The cast treats the reply data as a list of TCBeans, and each item's content
                    // becomes one carousel line.
                    var datas = result.data as List<TCBeans>
                    tcListData.clear()
                    datas.forEach {
                        var stem = it.content
                        tcListData.add(stem)
                    }
                    initGD()
                }
            }

        }
    }

    //滚动数据
    fun initGD() {
        // Nothing is added when tcListData is empty, so an empty reply leaves the carousel
        // untouched. Any exception thrown while filling it is caught here.
        try {
            if (tcListData.size > 0) {
                view!!.findViewById<CarouselView2>(R.id.mCarouselView).addView(R.layout.itemview)
                view!!.findViewById<CarouselView2>(R.id.mCarouselView).upDataListAndView(tcListData as ArrayList<String>, 3000)
                view!!.findViewById<CarouselView2>(R.id.mCarouselView).startLooping()
            }
        } catch (e: Exception) {

        }
    }

    //广告数据
    fun getBannersData() {
        // Each ad's url field may hold several addresses joined by commas, so "a.jpg,b.jpg" adds
        // two entries. imags is cleared first so that a repeat call does not append to the old
        // set.
        MainScope().launch {
            var result = executeRequest(DataHelper.suGGList())
            when (result) {
                is NetResult.Success -> {
                    imags.clear()
                    result.data.forEach {
                        var url = it.url
                        var listTps = url.split(",")
                        imags.addAll(listTps)
                    }
                    imags.forEach {
                        loge("aaaasssssdddd", it)
                    }
                    // The reply can arrive after the view is gone, so the banner is built only
                    // while a view exists.
                    if (view != null) initBanner(imags)
                }
            }

        }
    }

    //首页上的动态数据
    fun showDynamicData() {
        // Each item updates one of four counter pairs, chosen by formType: sell, rent, broker or
        // lawyer. Any other formType is skipped. If type is "1", the count is painted #FF7934 with
        // the home_up icon; any other type paints it #00C842 with home_down.
        MainScope().launch {
            var result = executeRequest(DataHelper.suDynamicData())
            when (result) {
                is NetResult.Success -> {
                    if (result.data.isEmpty() == false) {
                        if (result.data.size > 0) {
                            result.data.forEach {
                                if (it.formType.equals("sell")) {
                                    view!!.findViewById<TextView>(R.id.sellTv).setText(it.count.toString())
                                    if (it.type.equals("1")) {
                                        view!!.findViewById<TextView>(R.id.sellTv)
                                            .setTextColor(Color.parseColor("#FF7934"))
                                        view!!.findViewById<ImageView>(R.id.sellIv)
                                            .loadImage(R.drawable.home_up)
                                    } else {
                                        view!!.findViewById<TextView>(R.id.sellTv)
                                            .setTextColor(Color.parseColor("#00C842"))
                                        view!!.findViewById<ImageView>(R.id.sellIv)
                                            .loadImage(R.drawable.home_down)
                                    }
                                } else if (it.formType.equals("rent")) {
                                    view!!.findViewById<TextView>(R.id.rentTv).setText(it.count.toString())
                                    if (it.type.equals("1")) {
                                        view!!.findViewById<TextView>(R.id.rentTv)
                                            .setTextColor(Color.parseColor("#FF7934"))
                                        view!!.findViewById<ImageView>(R.id.rentIv)
                                            .loadImage(R.drawable.home_up)
                                    } else {
                                        view!!.findViewById<TextView>(R.id.rentTv)
                                            .setTextColor(Color.parseColor("#00C842"))
                                        view!!.findViewById<ImageView>(R.id.rentIv)
                                            .loadImage(R.drawable.home_down)
                                    }
                                } else if (it.formType.equals("broker")) {
                                    view!!.findViewById<TextView>(R.id.brokerTv).setText(it.count.toString())
                                    if (it.type.equals("1")) {
                                        view!!.findViewById<TextView>(R.id.brokerTv)
                                            .setTextColor(Color.parseColor("#FF7934"))
                                        view!!.findViewById<ImageView>(R.id.brokerIv)
                                            .loadImage(R.drawable.home_up)
                                    } else {
                                        view!!.findViewById<TextView>(R.id.brokerTv)
                                            .setTextColor(Color.parseColor("#00C842"))
                                        view!!.findViewById<ImageView>(R.id.brokerIv)
                                            .loadImage(R.drawable.home_down)
                                    }
                                } else if (it.formType.equals("lawyer")) {
                                    view!!.findViewById<TextView>(R.id.lawyerTv).setText(it.count.toString())
                                    if (it.type.equals("1")) {
                                        view!!.findViewById<TextView>(R.id.lawyerTv)
                                            .setTextColor(Color.parseColor("#FF7934"))
                                        view!!.findViewById<ImageView>(R.id.lawyerIv)
                                            .loadImage(R.drawable.home_up)
                                    } else {
                                        view!!.findViewById<TextView>(R.id.lawyerTv)
                                            .setTextColor(Color.parseColor("#00C842"))
                                        view!!.findViewById<ImageView>(R.id.lawyerIv)
                                            .loadImage(R.drawable.home_down)
                                    }
                                }

                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * Pull-down refresh and pull-up load-more are both enabled with this fragment as the listener,
     * so onRefresh and onLoadMore below receive the gestures.
     */
    fun initRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setEnableLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnRefreshLoadMoreListener(this)
    }

    /**
     * The news list gets a vertical LinearLayoutManager and the shared adapter. This fragment is
     * handed to the adapter both in its constructor and through setListener.
     */
    fun initHomeRc() {
        view!!.findViewById<RecyclerView>(R.id.homeRc).layoutManager = LinearLayoutManager(
            context
        )
        view!!.findViewById<RecyclerView>(R.id.homeRc).adapter = mHomeAdapter
        mHomeAdapter?.setListener(this)
    }

    /**
     * An empty list gets one empty-string entry so that the banner always has a page. This changes
     * the caller's list, which is imags when the call comes from getBannersData.
     */
    fun initBanner(mDatas: MutableList<String>) {
        loge("coolroomtag", "initBanner----" + mDatas.size.toString())
        if (mDatas.size == 0) {
            mDatas.add("")
        }
        var mBanner = view!!.findViewById<Banner<String, ImageAdapter3>>(R.id.banner)
        var mAdapter = ImageAdapter3(mDatas)
        mBanner.setAdapter(mAdapter)
        view!!.findViewById<Banner<String, ImageAdapter3>>(R.id.banner)
            .addBannerLifecycleObserver(this)
        view!!.findViewById<Banner<String, ImageAdapter3>>(R.id.banner)
            .setIndicator(CircleIndicator(context))
        view!!.findViewById<Banner<String, ImageAdapter3>>(R.id.banner).setOnBannerListener { data, position ->

        }
        // Rounded clipping relies on ViewOutlineProvider, which exists from API 21, so older
        // devices keep square corners. The outline is rebuilt from the view's current width and
        // height with a 20-pixel corner radius.
        if (Build.VERSION.SDK_INT >= 21) {
            view!!.findViewById<Banner<String, ImageAdapter3>>(R.id.banner).outlineProvider =
                object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val cornersRadius = 20f
                        outline.setRoundRect(
                            0, 0,
                            view.width, view.height, cornersRadius
                        )
                    }
                }
            view!!.findViewById<Banner<String, ImageAdapter3>>(R.id.banner).setClipToOutline(true)
        }
    }


    //主页资讯列表
    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: InformationBeans) {
        // Opens the detail screen with the item's id under the "id" extra, the same extra
        // onChildClicks uses.
        var intent = Intent(context, MyInformationInForActivity::class.java)
        intent.putExtra("id", data.id)
        startActivity(intent)
    }

    override fun onItemLongClick(
        holder: SimpleRecyclerAdapter.ViewHolder<*>?,
        data: InformationBeans?
    ) {

    }

    /**
     * The type argument is sent twice, as "place" and as "type". For example, the shop tile sends
     * "store" for formType, place and type. The coordinates are the strings last saved through
     * ShareUtils.
     */
    fun showHouseActive(formType: String, title: String, type: String, cls: Class<*>) {
        var intent = Intent(context, cls)
        intent.putExtra("place", type)
        intent.putExtra("title", title)
        intent.putExtra("formType", formType)
        intent.putExtra("type", type)
        intent.putExtra("latitude", ShareUtils.getString("lastLatitude"))
        intent.putExtra("longitude", ShareUtils.getString("lastLongitude"))
        startActivity(intent)
    }

    /**
     * Each tile maps to one screen. The lowHouseLayout and qiufangLayout tiles both send an empty
     * formType with type "brokerHouse" and differ only in the target activity. zbLayout shows a
     * dialog instead of opening a screen, and only while a context is attached.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.houseMainList -> {
                showHouseActive("residence", "住宅", "residence", HouseMainActivity::class.java)
            }
            R.id.shopLayout -> {
                showHouseActive("store", "商铺", "store", HouseMainActivity::class.java)
            }
            R.id.officeLayout -> {
                showHouseActive("office", "写字楼", "office", HouseMainActivity::class.java)
            }
            R.id.lowHouseLayout -> {
                showHouseActive("", "经纪房", "brokerHouse", HouseMainActivity::class.java)
            }
            R.id.qiufangLayout -> {
                showHouseActive("", "求房信息", "brokerHouse", QiufangActivity::class.java)
            }
            R.id.download -> {
                startActivity(Intent(context, FileDownloadActivity::class.java))
            }
            R.id.mPublishedNotice -> {
                startActivity(Intent(context, PublishedNoticeActivity::class.java))
            }
            R.id.mServiceProvider -> {
                startActivity(Intent(context, ServiceProviderActivity::class.java))
            }
            R.id.findAttorney -> {
                startActivity(Intent(context, FindAttorneyActivity::class.java))
            }
            R.id.zbLayout -> {
                context?.let { it1 -> MyLiveDialog(it1).show() }
            }
            R.id.mBroker -> {
                startActivity(Intent(context, FindBrokerActivity::class.java))
            }
            R.id.et_search -> {
                startActivity(Intent(context, SearchActivity::class.java))
            }
            // province is the located city, so it is empty if no fix has arrived before this tap.
            R.id.addressLayout -> {
                var intent = Intent(context, AllAddressActivity::class.java)
                intent.putExtra("fist", province)
                startActivity(intent)
            }
            R.id.cbgg -> {
            }
            R.id.ssad -> {
            }
        }
    }

    /*
    定位
     */
    fun getLocation() {
        // Location starts only when fine-location permission is already granted. This method does
        // not ask for it, so without the grant the city label keeps its current text.
        val ctx = context
        if (ctx != null && ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            DiTuMannager.getInstance().startLocation().setOnLocationSuccessListener(object :
                DiTuMannager.OnLocationSuccessListener {
                // Each fix stores the coordinates and the city and then sets the label. The label
                // lookup assumes the view still exists when the callback fires.
                override fun onLocationSuccess(location: BDLocation) {
                    latitude = location.latitude
                    longitude = location.longitude
                    province = location.city
                    view!!.findViewById<TextView>(R.id.mProvinceTv).setText(province)
                    loge("111112", "wwwwww")
                }
            })
        }

    }

    //加载资讯信息
    var page = 1
    /**
     * Total item count reported with each page. onLoadMore stops asking for pages once the adapter
     * holds this many.
     */
    var allCount = 0
    /**
     * Stops a second load-more while one is pending. It is cleared when a reply for the current
     * generation arrives, whether the reply is a success or not.
     */
    private var loadingMore = false
    // Raised on each page-1 load so that replies to earlier loads are dropped.
    private var loadGeneration = 0
    /**
     * The page size is fixed at 5 and is sent as a string. The parameter shadows the page field,
     * and the field is set to it once that page arrives.
     */
    fun loadInformationData(page: Int) {
        // Only page-1 loads start a new generation. A page-3 reply that lands after a refresh
        // therefore no longer matches and is dropped.
        if (page == 1) loadGeneration++
        val generation = loadGeneration
        MainScope().launch {
            var result = executeActiveRequest(DataHelper.informationData(page, "5"))
            // A stale reply returns before touching loadingMore, and the newer load clears the
            // flag when its own reply comes back.
            if (generation != loadGeneration) return@launch
            loadingMore = false
            when (result) {
                is NetResult.Success -> {
                    // The field moves forward only on success, so a failed load-more is retried
                    // for the same page. For example, with page at 2, a failed request for page 3
                    // leaves page at 2, and the next load-more asks for 3 again.
                    this@HomeFragment.page = page
                    allCount = result.count
                    // Items are appended. onRefresh empties the adapter first, so after a refresh
                    // only the new page-1 items show.
                    mHomeAdapter?.add(result.data)
                }
            }
        }
    }

    /**
     * Parses the bus string as a JSON array of DynamicBeans. It updates the four counters by the
     * same formType and type rules as showDynamicData, and it touches nothing when the list is
     * null or empty.
     */
    inner class ServiceObserve : Observer<String> {
        override fun onChanged(t: String) {
            val gson = Gson()
            val type = object : TypeToken<List<DynamicBeans>>() {}.type
            val list: List<DynamicBeans> = gson.fromJson<List<DynamicBeans>>(t, type)
            if (list != null) {
                if (list.size > 0) {
                    list.forEach {
                        if (it.formType.equals("sell")) {
                            view!!.findViewById<TextView>(R.id.sellTv).setText(it.count.toString())
                            if (it.type.equals("1")) {
                                view!!.findViewById<TextView>(R.id.sellTv)
                                    .setTextColor(Color.parseColor("#FF7934"))
                                view!!.findViewById<ImageView>(R.id.sellIv)
                                    .loadImage(R.drawable.home_up)
                            } else {
                                view!!.findViewById<TextView>(R.id.sellTv)
                                    .setTextColor(Color.parseColor("#00C842"))
                                view!!.findViewById<ImageView>(R.id.sellIv)
                                    .loadImage(R.drawable.home_down)
                            }
                        } else if (it.formType.equals("rent")) {
                            view!!.findViewById<TextView>(R.id.rentTv).setText(it.count.toString())
                            if (it.type.equals("1")) {
                                view!!.findViewById<TextView>(R.id.rentTv)
                                    .setTextColor(Color.parseColor("#FF7934"))
                                view!!.findViewById<ImageView>(R.id.rentIv)
                                    .loadImage(R.drawable.home_up)
                            } else {
                                view!!.findViewById<TextView>(R.id.rentTv)
                                    .setTextColor(Color.parseColor("#00C842"))
                                view!!.findViewById<ImageView>(R.id.rentIv)
                                    .loadImage(R.drawable.home_down)
                            }
                        } else if (it.formType.equals("broker")) {
                            view!!.findViewById<TextView>(R.id.brokerTv).setText(it.count.toString())
                            if (it.type.equals("1")) {
                                view!!.findViewById<TextView>(R.id.brokerTv)
                                    .setTextColor(Color.parseColor("#FF7934"))
                                view!!.findViewById<ImageView>(R.id.brokerIv)
                                    .loadImage(R.drawable.home_up)
                            } else {
                                view!!.findViewById<TextView>(R.id.brokerTv)
                                    .setTextColor(Color.parseColor("#00C842"))
                                view!!.findViewById<ImageView>(R.id.brokerIv)
                                    .loadImage(R.drawable.home_down)
                            }
                        } else if (it.formType.equals("lawyer")) {
                            view!!.findViewById<TextView>(R.id.lawyerTv).setText(it.count.toString())
                            if (it.type.equals("1")) {
                                view!!.findViewById<TextView>(R.id.lawyerTv)
                                    .setTextColor(Color.parseColor("#FF7934"))
                                view!!.findViewById<ImageView>(R.id.lawyerIv)
                                    .loadImage(R.drawable.home_up)
                            } else {
                                view!!.findViewById<TextView>(R.id.lawyerTv)
                                    .setTextColor(Color.parseColor("#00C842"))
                                view!!.findViewById<ImageView>(R.id.lawyerIv)
                                    .loadImage(R.drawable.home_down)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows strings from the "address_change_bus" key as the city label. It does not change
     * province, so the address picker still receives the located city.
     */
    override fun onChanged(address: String) {
        view!!.findViewById<TextView>(R.id.mProvinceTv).setText(address)
    }

    /**
     * The refresh animation is closed at once rather than when the reply arrives. Clearing both
     * the adapter and its list resets the count onLoadMore compares, and the page-1 load's new
     * generation makes any pending load-more reply be ignored.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        page = 1
        mHomeAdapter?.clear()
        mHomeAdapter?.mDataList?.clear()
        loadInformationData(page)
    }

    /**
     * Paging compares the loaded item count with allCount. With allCount 12 and 10 items shown
     * while page is 2, page 3 is requested; once 12 are shown, the no-more toast appears. The
     * animation is closed before the check, so a blocked or final attempt still ends it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        if (loadingMore) return
        var size = mHomeAdapter!!.mDataList!!.size
        if (size < allCount) {
            loadingMore = true
            loadInformationData(page + 1)
        } else {
            toast("没有更多数据了")
        }
    }


    /**
     * The row is captured by position before the request and found again with indexOfItem after
     * success, so a reply for a row removed by a refresh changes nothing. If collectType is "1",
     * toCancelAttention is sent and the row is set to "0"; otherwise toAttention is sent and the
     * row is set to "1".
     */
    override fun onAttention(pos: Int, superId: String, collectType: String) {
        val item = mHomeAdapter?.mDataList?.getOrNull(pos)
        if (collectType.equals("1")) {
            MainScope().launch {
                var result = executeRequest(DataHelper.toCancelAttention(superId, "keep"))
                when (result) {
                    is NetResult.Success -> {
                        toast("已取消关注")
                        // The row tapped is looked up again, as the list may have been reloaded.
                        val index = mHomeAdapter?.indexOfItem(item) ?: -1
                        if (index < 0) return@launch
                        item?.setCollectType("0")
                        mHomeAdapter?.notifyItemChanged(index)
                    }
                }
            }
        } else {
            MainScope().launch {
                var result = executeRequest(DataHelper.toAttention(superId, "facilitator"))
                when (result) {
                    is NetResult.Success -> {
                        toast("已关注")
                        val index = mHomeAdapter?.indexOfItem(item) ?: -1
                        if (index < 0) return@launch
                        item?.setCollectType("1")
                        mHomeAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Uses the same capture and lookup as onAttention. If giveType is "1", toCancelZan is sent,
     * then the flag becomes "0" and giveCount drops by one, so 5 becomes 4. Otherwise toZan is
     * sent, the flag becomes "1" and giveCount rises by one. The count is changed locally rather
     * than re-read from the server.
     */
    override fun onZan(pos: Int, superId: String, giveType: String) {
        val item = mHomeAdapter?.mDataList?.getOrNull(pos)
        if (giveType.equals("1")) {
            MainScope().launch {
                var result = executeRequest(DataHelper.toCancelZan(superId, ""))
                when (result) {
                    is NetResult.Success -> {
                        toast("已取消点赞")
                        mHomeAdapter?.apply {
                            val index = indexOfItem(item)
                            if (index < 0) return@launch
                            mDataList!![index].setGiveType("0")
                            mDataList!![index].setGiveCount(mDataList!![index].giveCount - 1)
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        } else {
            MainScope().launch {
                var result = executeRequest(DataHelper.toZan(superId,""))
                when (result) {
                    is NetResult.Success -> {
                        toast("已点赞")
                        mHomeAdapter?.apply {
                            val index = indexOfItem(item)
                            if (index < 0) return@launch
                            mDataList!![index].setGiveType("1")
                            mDataList!![index].setGiveCount(mDataList!![index].giveCount + 1)
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }

    }

    /**
     * Opens the same detail screen as onItemClick, using the id the adapter passes.
     */
    override fun onChildClicks(id: String) {
        var intent = Intent(context, MyInformationInForActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

}
