/*
 * Shows a paged, filterable list of house listings in a RecyclerView, with a four-tab drop-down
 * filter menu above it. Filter choices arrive as LiveDataBus messages, and each handler closes the
 * menu, stores the choice in a query field, resets page to 1, clears the adapter and calls
 * getHouseData. getHouseData sends every query field, plus page and limit, through DataHelper and
 * executeRequest in a MainScope coroutine, then appends the rows and switches the MultiStateView
 * between content and empty. Pull-to-refresh restarts at page 1, and load-more moves to the next
 * page while the adapter holds fewer rows than the server's last count.
 */
package com.example.ft_home.ui

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_home.R
import com.example.ft_home.adapter.MainQiufangAdapter
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.beans.UpLoadTypeData
import com.example.lib_base.ext.toast
import com.example.lib_base.menu_view.MapView
import com.example.lib_base.menu_view.PriceView
import com.example.lib_base.menu_view.SourcesView
import com.example.lib_base.menu_view.TypeView
import com.example.lib_base.net.base.NetResult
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
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class QiufangActivity : BaseActivity(), View.OnClickListener, Observer<String>, OnRefreshListener, OnRefreshLoadMoreListener, SimpleRecyclerAdapter.AdapterListener<HouseDataBean> {

    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    val mDropDownMenu: DropDownMenu by lazy { findViewById(R.id.mDropDownMenu) }
    /**
     * Tab titles, in the same order as the four panels added to popupViews in initDropDownMenu;
     * DropDownMenu pairs them by position.
     */
    private val headers: Array<String> = arrayOf("来源", "区域", "价格", "类型")
    private val popupViews = ArrayList<View>()
    val mMultiStateView: MultiStateView by lazy { findViewById(R.id.mMultiStateView) }
    val mErrorObserve: ErrorObserve by lazy { ErrorObserve() }
    val mLeaseObserve: LeaseObserve by lazy { LeaseObserve() }
    val mMapObserve: MapObserve by lazy { MapObserve() }
    val mAllPriceObserve: AllPriceObserve by lazy { AllPriceObserve() }
    val mUnitPriceObserve: UnitPriceObserve by lazy { UnitPriceObserve() }
    val mDistanceObserve: DistanceObserve by lazy { DistanceObserve() }
    val mMainHouseAdapter: MainQiufangAdapter by lazy { MainQiufangAdapter(this) }
    val mTypeObserve: TypeObserve by lazy { TypeObserve() }
    /**
     * One-based page sent with each request; getHouseData moves it back one step when a later page
     * fails.
     */
    var page: Int = 1
    /**
     * Total row count from the last successful response, which onLoadMore compares with the
     * adapter size.
     */
    var allCount: Int = 0
    /**
     * Runs every request on the main thread's scope, so the result handlers can touch views
     * directly; onDestroy cancels it.
     */
    private val mScope = MainScope()
    /**
     * Page size, sent as text.
     */
    var limit = "10"
    var addRole = ""
    /**
     * Starts as buyAndLease; only LeaseObserve can replace it.
     */
    var formShape = "buyAndLease"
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

    lateinit var place: String
    lateinit var title: String

    override fun initContentLayoutId(): Int {
        return R.layout.activity_house_main
    }

    inner class ErrorObserve: Observer<String>{
        override fun onChanged(t: String?) {

        }
    }

    override fun initData() {
        super.initData()
        LiveDataBus.get().with("ERROR").observerSticky(this, mErrorObserve, false)
        // Kotlin turns a null String? plus "" into the text "null", so a missing extra becomes
        // that word, not an empty string.
        place = intent.getStringExtra("place") + ""
        title = intent.getStringExtra("title") + ""
        formType = intent.getStringExtra("formType") + ""
        latitude = intent.getStringExtra("latitude") + ""
        longitude = intent.getStringExtra("longitude") + ""
        titleTv.text = title
        back.setOnClickListener(this)
        // The activity is its own Observer<String> for the source filter, handled by onChanged
        // below.
        LiveDataBus.get().with("SourcesViewDataChange")
            .observerSticky(this, this, false)
        LiveDataBus.get().with("MapAddressView").observerSticky(this, mMapObserve, false)
        LiveDataBus.get().with("AllPrice")
            .observerSticky(this, mAllPriceObserve, false)
        LiveDataBus.get().with("UnitPrice")
            .observerSticky(this, mUnitPriceObserve, false)
        LiveDataBus.get().with("TypeViewData")
            .observerSticky(this, mTypeObserve, false)
        initDropDownMenu()
        initRefresh()
        initHouseRc()
        getHouseData()
    }

    fun initHouseRc() {
        val houseRc: RecyclerView = findViewById(R.id.houseRc)
        houseRc.layoutManager = LinearLayoutManager(this)
        houseRc.adapter = mMainHouseAdapter
        mMainHouseAdapter.setListener(this)
    }

    fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(this);
    }

    /**
     * Builds the four filter panels and hands them to DropDownMenu with a blank centred TextView
     * as its content view.
     */
    fun initDropDownMenu(){


        val sourcesView = SourcesView(this)
        val mapView = MapView(this)
        val priceView = PriceView(this)
        val typeView = TypeView(this)
        popupViews.add(sourcesView)
        popupViews.add(mapView)
        popupViews.add(priceView)
        popupViews.add(typeView)
        //init content view
        val tv = TextView(this)
        tv.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        tv.text = ""
        tv.gravity = Gravity.CENTER
        tv.textSize = 20f
        //init dropdownview
        mDropDownMenu.setDropDownMenu(
            headers.toMutableList(),
            popupViews, tv
        )
        val mMenuView: LinearLayout = mDropDownMenu.getTabMenuView()
        // The tab bar has no height until it is laid out, so this runs after layout and pushes
        // mContainers down by that height to keep the list below the tabs.
        mMenuView.post {

            var mRv =
                findViewById<RelativeLayout>(R.id.mContainers).layoutParams as RelativeLayout.LayoutParams
            mRv.topMargin = mMenuView.height
            findViewById<RelativeLayout>(R.id.mContainers).layoutParams = mRv
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
        }
    }

    /**
     * Maps the source label to addRole, so the label that clears the filter gives an empty string.
     * An unknown label keeps the old role but still reloads from page 1.
     */
    override fun onChanged(t: String) {
        mDropDownMenu.closeMenu()
        if (t == "不限") {
            addRole = ""
        } else if (t == "房东房源") {
            addRole = "landlord"
        } else if (t == "经纪房源") {
            addRole = "broker"
        }
        // Clearing the adapter before the first-page request stops the new rows from being
        // appended after the rows of the old filter.
        page = 1
        mMainHouseAdapter.clear()
        getHouseData()
    }

    /**
     * Maps the label for rent or sale to formShape, in the same way that onChanged maps addRole.
     */
    inner class LeaseObserve: Observer<String>{
        override fun onChanged(t: String?) {
            mDropDownMenu.closeMenu()
            if (t == "不限") {
                formShape = ""
            } else if (t == "出租") {
                formShape = "rent"
            } else if (t == "出售") {
                formShape = "sell"
            }
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    /**
     * Takes area and house form together from a single UpLoadTypeData message.
     */
    inner class TypeObserve: Observer<UpLoadTypeData>{
        override fun onChanged(t: UpLoadTypeData) {
            mDropDownMenu.closeMenu()
            areaStr = t.areaStr
            houseForm = t.houseForm
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    inner class MapObserve: Observer<String>{
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            address = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    /**
     * A total-price filter clears any unit-price filter, and UnitPriceObserve does the reverse, so
     * at most one of moneyStr and unitStr is sent.
     */
    inner class AllPriceObserve: Observer<String>{
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            moneyStr = t
            unitStr = ""
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    inner class UnitPriceObserve: Observer<String>{
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            moneyStr = ""
            unitStr = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    inner class DistanceObserve: Observer<String>{
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            distance = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    /**
     * Starts one request for the current filters and page, then appends what comes back.
     */
    fun getHouseData() {
        // Captures the page this call asked for, so the failure branch can tell whether page has
        // moved on since.
        val requestPage = page
        // A first-page load cancels any request still running, so an older response cannot append
        // stale rows after a filter change or refresh.
        if (requestPage == 1) mScope.coroutineContext.cancelChildren()
        mScope.launch {
            var result = DataHelper.houseActiveData(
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
                content)
            // On success, a non-empty list is appended and shows the content state, while a null
            // or empty list shows the empty state. On any other result, page moves back only if it
            // is above 1 and still equals the failed page. For example, if page 3 fails, page
            // becomes 2, and the next load-more asks for page 3 again.
            executeRequest(result).apply {
                when (this) {
                    is NetResult.Success -> {
                        // allCount is updated before the list check, so an empty page also
                        // refreshes the total.
                        allCount = count
                        if (data != null && (data as List<*>).size != 0) {
                            mMultiStateView.viewState = MultiStateView.ViewState.CONTENT
                            mMainHouseAdapter.add(data as Collection<HouseDataBean>)
                        } else {
                            mMultiStateView.viewState = MultiStateView.ViewState.EMPTY
                        }
                    }
                    else -> if (requestPage > 1 && page == requestPage) page = requestPage - 1
                }
            }
        }

    }

    /**
     * The spinner is stopped at once, not when the data arrives; the reload itself resets to page
     * 1 and clears the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        page = 1
        mMainHouseAdapter.clear()
        getHouseData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 10 rows loaded and allCount 25, this asks for page 2; once 25 rows are loaded, it
        // shows a toast instead.
        if (mMainHouseAdapter.mDataList.size < allCount) {
            page++
            getHouseData()
        } else {
            toast(this, "没有更多数据了")
        }
        // The footer is stopped whether or not a request was started, without waiting for the
        // response.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
    }

    /**
     * Opens the details screen and passes only the row's id, under the key "id".
     */
    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean) {
        val intent = Intent(this, QiufangDetailsActivity::class.java)
        intent.putExtra("id", data.id)
        startActivity(intent)
    }

    override fun onItemLongClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean?) {

    }

    /**
     * Cancelling the scope first stops pending requests from touching the views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        mScope.cancel()
        super.onDestroy()
    }
}
