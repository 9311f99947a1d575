/*
 * Shows a paged, filterable list of houses, with a dropdown of five filter panels above a
 * pull-to-refresh list. Each filter panel publishes its choice on a LiveDataBus channel, and the
 * matching inner observer handles it: it closes the menu, stores the value in one of the
 * activity's filter fields, resets to page 1, clears the adapter and calls getHouseData.
 * getHouseData sends every filter field plus page and limit in one request and appends the
 * returned items. A generation counter drops replies that belong to an earlier filter set. Follow
 * and like taps from the adapter send their own requests and patch the affected row in place.
 */
package com.example.ft_home.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_home.R
import com.example.ft_home.adapter.MainHouseAdapter
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.beans.UpLoadTypeData
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.menu_view.DistanceView
import com.example.lib_base.menu_view.LeaseView
import com.example.lib_base.menu_view.MapView
import com.example.lib_base.menu_view.PriceView
import com.example.lib_base.menu_view.TypeView
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.lib_menu.DropDownMenu
import com.example.network.executeRequest
import com.kennyc.view.MultiStateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HouseMainActivity : BaseActivity(), View.OnClickListener,
    Observer<String>,
    OnRefreshListener,
    OnRefreshLoadMoreListener,
    MainHouseAdapter.OnHouseAdapterChangeListener,
    SimpleRecyclerAdapter.AdapterListener<HouseDataBean> {

    /**
     * Views are looked up lazily on first access, which must come after the content layout has
     * been set.
     */
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    val mDropDownMenu: DropDownMenu by lazy { findViewById(R.id.mDropDownMenu) }
    /**
     * The five tab titles are paired by position with the five popup views added in
     * initDropDownMenu, so reordering one list requires reordering the other.
     */
    private val headers = arrayOf("全部", "区域", "价格", "距离", "类型")
    private val popupViews = mutableListOf<View>()
    val mMultiStateView: MultiStateView by lazy { findViewById(R.id.mMultiStateView) }
    val mErrorObserve by lazy { ErrorObserve() }
    val mLeaseObserve by lazy { LeaseObserve() }
    val mMapObserve by lazy { MapObserve() }
    val mAllPriceObserve by lazy { AllPriceObserve() }
    val mUnitPriceObserve by lazy { UnitPriceObserve() }
    val mDistanceObserve by lazy { DistanceObserve() }
    val mMainHouseAdapter by lazy { MainHouseAdapter(this, this) }
    val mTypeObserve by lazy { TypeObserve() }
    /**
     * Total item count reported by the last accepted response; onLoadMore compares the adapter's
     * size against it to decide whether another page exists.
     */
    var allCount = 0
    /**
     * One-based page number sent with each request; every filter change and every refresh resets
     * it to 1.
     */
    var page = 1
    /**
     * Page size, sent as text with each request.
     */
    var limit = "10"
    var addRole = ""
    lateinit var place: String
    var formShape = ""
    var formType = ""
    var address = ""
    var moneyStr = ""
    var unitStr = ""
    var distance = ""
    var areaStr = ""
    var houseForm = ""
    var longitude = ""
    var latitude = ""
    var content = ""
    lateinit var title: String
    private val uiScope = MainScope()
    /**
     * Incremented for every page-1 request; each coroutine remembers the value it started with and
     * discards its response if a newer first-page request has begun since.
     */
    private var houseRequestId = 0
    override fun initContentLayoutId(): Int {
        return R.layout.activity_house_main
    }

    override fun initData() {
        super.initData()
        LiveDataBus.get().with("ERROR").observerSticky(this, mErrorObserve, false)
        // Kotlin's toString on a null String yields the text "null", so a missing extra becomes
        // that four-letter string rather than null or empty; place must be set here because
        // getHouseData reads this lateinit field.
        place = intent.getStringExtra("place").toString()
        title = intent.getStringExtra("title").toString()
        formType = intent.getStringExtra("formType").toString()
        val type = intent.getStringExtra("type").toString()
        // Only the exact type value "brokerHouse" preselects the broker role; any other or missing
        // type leaves addRole empty.
        if (TextUtils.equals("brokerHouse", type)) {
            addRole = "broker"
        }
        latitude = intent.getStringExtra("latitude").toString()
        longitude = intent.getStringExtra("longitude").toString()
        titleTv.text = title
        back.setOnClickListener(this)
        LiveDataBus.get().with("LeaseViewDataChange").observerSticky(this, mLeaseObserve, false)
        LiveDataBus.get().with("MapAddressView").observerSticky(this, mMapObserve, false)
        LiveDataBus.get().with("AllPrice").observerSticky(this, mAllPriceObserve, false)
        LiveDataBus.get().with("UnitPrice").observerSticky(this, mUnitPriceObserve, false)
        LiveDataBus.get().with("DistanceViewDataChange").observerSticky(this, mDistanceObserve, false)
        LiveDataBus.get().with("TypeViewData").observerSticky(this, mTypeObserve, false)
        // The menu, refresh layout and list are set up and the adapter attached before the first
        // getHouseData, so the first response has an adapter to fill.
        initDropDownMenu()
        initRefresh()
        initHouseRc()
        getHouseData()
    }

    fun initHouseRc() {
        findViewById<RecyclerView>(R.id.houseRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.houseRc).adapter = mMainHouseAdapter
        mMainHouseAdapter.setListener(this)
    }

    fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnRefreshLoadMoreListener(this)
    }

    fun initDropDownMenu() {
        val distance = DistanceView(this)
        val mapView = MapView(this)
        val leaseView = LeaseView(this)
        val priceView = PriceView(this)
        val typeView = TypeView(this)

        popupViews.add(leaseView)
        popupViews.add(mapView)
        popupViews.add(priceView)
        popupViews.add(distance)
        popupViews.add(typeView)
        val textView = TextView(this)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.text = ""
        textView.gravity = Gravity.CENTER
        textView.textSize = 20f

        // The TextView is handed over as the content view alongside the five menus and starts with
        // no text.
        mDropDownMenu.setDropDownMenu(headers.toMutableList(), popupViews, textView)

        val mMenuView = mDropDownMenu.getTabMenuView()
        // 当 mMenuView 布局完成后执行操作
        mMenuView.post {
            // 获取新的布局参数
            val layoutParams = findViewById<RelativeLayout>(R.id.mContainers).layoutParams
            // The cast requires mContainers to sit in a RelativeLayout, otherwise it throws a
            // ClassCastException; the margin equals the tab bar height measured after layout, so
            // mContainers starts just below the tabs instead of under them.
            val rLayoutParams = layoutParams as RelativeLayout.LayoutParams
            rLayoutParams.topMargin = mMenuView.height // 设置顶部边距
            findViewById<RelativeLayout>(R.id.mContainers).layoutParams = rLayoutParams
        }
    }


    override fun onClick(view: View) {
        if (view.id == R.id.back) {
            finish()
        }
    }

    inner class ErrorObserve : Observer<String> {
        override fun onChanged(t: String?) {

        }
    }

    /**
     * Maps the three role labels to addRole: the first clears it, the second selects landlord, the
     * third broker; any other text keeps the previous role but still clears the list and reloads
     * page 1.
     */
    override fun onChanged(t: String) {
        mDropDownMenu.closeMenu()
        when (t) {
            "不限" -> {
                this.addRole = ""
            }

            "房东房源" -> {
                this.addRole = "landlord"
            }

            "经纪房源" -> {
                this.addRole = "broker"
            }
        }
        page = 1
        mMainHouseAdapter.clear()
        getHouseData()
    }

    inner class LeaseObserve : Observer<String> {
        override fun onChanged(t: String?) {
            mDropDownMenu.closeMenu()
            // Null or unlisted values match no branch and leave formShape unchanged, yet the list
            // is still cleared and reloaded from page 1.
            when (t) {
                "全部" -> {
                    formShape = ""
                }

                "出租" -> {
                    formShape = "rent"
                }

                "出售" -> {
                    formShape = "sell"
                }
            }
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    inner class MapObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            this@HouseMainActivity.address = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    inner class AllPriceObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            // Total price and unit price filters exclude each other: choosing one clears the
            // other, so at most one of moneyStr and unitStr is non-empty when sent.
            this@HouseMainActivity.moneyStr = t
            this@HouseMainActivity.unitStr = ""

            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    inner class UnitPriceObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            this@HouseMainActivity.moneyStr = ""
            this@HouseMainActivity.unitStr = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    inner class DistanceObserve : Observer<String> {
        override fun onChanged(t: String) {
            TextUtils.isEmpty(t)
            mDropDownMenu.closeMenu()
            distance = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    inner class TypeObserve : Observer<UpLoadTypeData> {
        override fun onChanged(t: UpLoadTypeData) {
            mDropDownMenu.closeMenu()
            // One type choice sets both the area and the house form filters at once.
            this@HouseMainActivity.areaStr = t.areaStr
            this@HouseMainActivity.houseForm = t.houseForm
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    fun getHouseData() {
        loge("009si", "address is: $address")
        loge("009si", "addRole is: $addRole")
        // Only first-page requests start a new generation; load-more requests share the current
        // one so their pages still append. Example: a filter change moves the counter from 4 to 5,
        // and a page-2 reply from generation 4 arriving afterwards is ignored.
        if (page == 1) houseRequestId++
        val requestId = houseRequestId
        val requestPage = page
        uiScope.launch {
            val result = executeRequest(
                DataHelper.houseActiveData(
                    page,
                    limit,
                    addRole,
                    formShape,
                    place,
                    formType,
                    address,
                    moneyStr,
                    unitStr,
                    distance,
                    areaStr,
                    houseForm,
                    longitude,
                    latitude,
                    content
                )
            )
            // When executeRequest returns null for a load-more, page is rolled back so the next
            // pull asks for the same page again: if page 3 returns null, page goes back to 2 and
            // the next onLoadMore sets it to 3. The rollback is skipped for page 1, for stale
            // generations, and when page has already moved on.
            if (result == null && requestId == houseRequestId && requestPage > 1 && page == requestPage) page -= 1
            result?.let {
                if (requestId != houseRequestId) return@let
                allCount = it.count
                // A null or empty data list switches the state view to EMPTY whatever the page
                // number; otherwise items are appended after the rows already shown.
                if (it.data != null && it.data.size != 0) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT)
                    mMainHouseAdapter.add(it.data)
                } else {
                    mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator is dismissed at once, before the new data arrives.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        page = 1
        mMainHouseAdapter.clear()
        getHouseData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with allCount 23 and 20 rows loaded, page moves to 3 and its items are
        // appended; once 23 rows are loaded the toast is shown and no request is made.
        if (mMainHouseAdapter.mDataList.size < allCount) {
            page += 1
            getHouseData()
        } else {
            toast("没有更多数据了")
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
    }

    override fun onHouseAttention(pos: Int, superId: String, collectType: String) {
        // The row object is captured now and its index looked up again after the request, because
        // a refresh or filter change may clear or reorder the list meanwhile; if the row is no
        // longer found, nothing is updated.
        val item = mMainHouseAdapter.mDataList.getOrNull(pos)
        // collectType "1" marks a followed house, so the tap unfollows and sets it to "0"; any
        // other value follows and sets it to "1". The local row changes only when executeRequest
        // returns non-null.
        if (collectType == "1") {
            uiScope.launch {
                executeRequest(
                    DataHelper.toCancelAttention(superId, "keep")
                )?.let {
                    toast("已取消关注")
                    val index = mMainHouseAdapter.indexOfItem(item)
                    if (index < 0) return@let
                    val houseData = mMainHouseAdapter.mDataList[index]
                    houseData.collectType = "0"
                    mMainHouseAdapter.notifyItemChanged(index)
                }
            }
        } else {
            uiScope.launch {
                executeRequest(
                    DataHelper.toAttention(superId, "house")
                )?.let {
                    toast("已关注")
                    val index = mMainHouseAdapter.indexOfItem(item)
                    if (index < 0) return@let
                    val houseData = mMainHouseAdapter.mDataList[index]
                    houseData.collectType = "1"
                    mMainHouseAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onHouseZan(pos: Int, superId: String, giveType: String) {
        val item = mMainHouseAdapter.mDataList.getOrNull(pos)
        // Same scheme for likes, with giveCount moved by one alongside giveType so the row shows
        // the new count without a reload.
        if (giveType == "1") {
            uiScope.launch {
                executeRequest(
                    DataHelper.toCancelZan(superId, "housing")
                )?.let {
                    toast( "已取消点赞")
                    val index = mMainHouseAdapter.indexOfItem(item)
                    if (index < 0) return@let
                    val houseData = mMainHouseAdapter.mDataList[index]
                    houseData.giveType = "0"
                    houseData.giveCount = houseData.giveCount - 1
                    mMainHouseAdapter.notifyItemChanged(index)
                }
            }
        } else {
            uiScope.launch {
                executeRequest(
                    DataHelper.toZan(superId, "housing")
                )?.let {
                    toast( "已点赞")
                    val index = mMainHouseAdapter.indexOfItem(item)
                    if (index < 0) return@let
                    val houseData = mMainHouseAdapter.mDataList[index]
                    houseData.giveType = "1"
                    houseData.giveCount = houseData.giveCount + 1
                    mMainHouseAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean) {
        val intent = Intent(this, HouseDetailsActivity::class.java)
        // The detail screen receives only the house id, under the key "id".
        intent.putExtra("id", data.id)
        startActivity(intent)
    }

    override fun onItemLongClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean?) {

    }

    override fun onDestroy() {
        // Cancelling before super stops pending coroutines from showing toasts or touching the
        // views of a destroyed activity.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // 用户拒绝了权限
                }
            }
        }
    }
}
