/*
 * Shows a paged list of house listings and reloads it whenever the user changes a filter. Filters
 * come from the top category spinner and from five drop-down panels, which post their choices on
 * LiveDataBus keys to the observers registered in initData. Every filter handler writes its
 * fields, resets page to 1, clears the adapter and calls getHouseData. getHouseData sends all
 * filter fields in one request and uses loadGeneration to drop replies to loads that a newer
 * page-1 load has replaced. Follow and like taps send a request first and update the tapped row
 * only after it succeeds.
 */
package com.example.ft_home.fragments

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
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
import com.example.ft_home.ui.HouseDetailsActivity
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.beans.UpLoadTypeData
import com.example.lib_base.ext.toast
import com.example.lib_base.menu_view.DistanceView
import com.example.lib_base.menu_view.MapView
import com.example.lib_base.menu_view.PriceView
import com.example.lib_base.menu_view.SourcesView
import com.example.lib_base.menu_view.TypeView
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.ui.BaseFragment
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.BaseSpinner
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.lib_menu.DropDownMenu
import com.example.network.executeRequest
import com.jaredrummler.materialspinner.MaterialSpinner
import com.kennyc.view.MultiStateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The fragment is itself the spinner listener, the refresh and load-more listener, the adapter's
 * row listener and the Observer<String> registered on "SourcesViewDataChange", so each of those
 * callbacks lands on a method of this class.
 */
class MyHouseFragment : BaseFragment(), MaterialSpinner.OnItemSelectedListener<String>,
    OnRefreshListener, OnRefreshLoadMoreListener, MainHouseAdapter.OnHouseAdapterChangeListener,
    SimpleRecyclerAdapter.AdapterListener<HouseDataBean>, Observer<String> {
    /**
     * Top spinner entries, which changeData reads by substring. For example, "经纪房出租" gives
     * formShape "rent", place "brokerHouse" and an empty formType, while "新房" matches no keyword
     * and clears all three fields.
     */
    val list by lazy {
        mutableListOf(
            "住宅出售",
            "新房",
            "商铺出售",
            "写字楼出售",
            "住宅出租",
            "商铺出租",
            "写字楼出租",
            "经纪房出售",
            "经纪房出租",
        )
    }
    /**
     * Tab titles are matched by position to popupViews, so this order must stay the same as the
     * order in which initDropDownMenu adds the panels.
     */
    private val headers = arrayOf("来源", "区域", "价格", "距离", "类型")
    /**
     * Filled once by initDropDownMenu and handed to the drop-down menu as its panels.
     */
    private val popupViews = mutableListOf<View>()

    /**
     * Assigned in initWidget. initDropDownMenu and every filter observer, which close the menu
     * first, use it.
     */
    lateinit var mDropDownMenu: DropDownMenu

    /**
     * Total number of results reported by the last successful load. onLoadMore compares it with
     * the row count to decide whether another page exists.
     */
    var allCount = 0

    //默认第一页
    var page = 1

    // Raised on each page-1 load so that replies to earlier loads are dropped.
    private var loadGeneration = 0

    //每页条数
    var limit = "10"

    //来源角色   居民:landlord     经纪人:broker
    var addRole = ""

    //出售:sell ,出租: rent
    var formShape = ""

    //住宅:residence,写字楼:office  商铺:store
    var place = "residence"

    //住宅  写字楼  商铺
    var formType = ""

    //地址
    var address = ""

    //总价 J
    var moneyStr = ""

    //单价
    var unitStr = ""

    //距离
    var distance = ""

    //面积 J
    var areaStr = ""

    // 户型 J
    var houseForm = ""

    //东经
    var longitude = ""

    //北纬
    var latitude = ""

    //搜索关键字
    var content = ""

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_my_house
    }

    /**
     * Runs before initData, which needs mDropDownMenu to be set already.
     */
    override fun initWidget(root: View) {
        super.initWidget(root)
        mDropDownMenu = root.findViewById(R.id.mDropDownMenu)
    }

    /**
     * The order matters here. Defaults are set first, then the observers are registered and the
     * widgets are wired. The adapter is attached in initHouseRc before the first getHouseData, so
     * the first page has a list to go into.
     */
    override fun initData() {
        super.initData()
        initSpData()
        val changeData =
            LiveDataBus.get().with("SourcesViewDataChange")
        changeData.observerSticky(this, this, false)
        LiveDataBus.get().with("LeaseViewDataChange")
            .observerSticky(this, mLeaseObserve, false)
        LiveDataBus.get().with("MapAddressView")
            .observerSticky(this, mMapObserve, false)
        LiveDataBus.get().with("AllPrice")
            .observerSticky(this, mAllPriceObserve, false)
        LiveDataBus.get().with("UnitPrice")
            .observerSticky(this, mUnitPriceObserve, false)
        LiveDataBus.get().with("DistanceViewDataChange")
            .observerSticky(this, mDistanceObserve, false)
        LiveDataBus.get().with("TypeViewData")
            .observerSticky(this, mTypeObserve, false)
        topSp()
        initDropDownMenu()
        initRefresh()
        initHouseRc()
        getHouseData()
    }

    /**
     * Same values changeData would set for the first spinner entry "住宅出售", so the first load
     * matches the selection the spinner shows.
     */
    fun initSpData() {
        formShape = "sell"
        formType = "residence"
        place = "residence"
    }

    /**
     * If context was null when the adapter was first read, mMainHouseAdapter stays null. In that
     * case no listener is set and loaded pages are never added.
     */
    fun initHouseRc() {
        requireView().findViewById<RecyclerView>(R.id.houseRc1).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.houseRc1).adapter = mMainHouseAdapter
        mMainHouseAdapter?.setListener(this)
    }

    /**
     * The fragment is registered both as the refresh listener and as the combined refresh and
     * load-more listener, so pull-down reaches onRefresh and pull-up reaches onLoadMore.
     */
    fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(this)
    }

    /**
     * Each panel posts its result through LiveDataBus rather than calling back directly. The list
     * itself lives in mContainers, not in the empty TextView passed as the menu content.
     */
    fun initDropDownMenu() {


        val sourcesView = SourcesView(context)
        val distanceView = DistanceView(context)
        val mapView = MapView(context)
        val priceView = PriceView(context)
        val typeView = TypeView(context)
        popupViews.add(sourcesView)
        popupViews.add(mapView)
        popupViews.add(priceView)
        popupViews.add(distanceView)
        popupViews.add(typeView)

        val contentView = TextView(context)
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentView.text = ""
        contentView.gravity = Gravity.CENTER
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)


        mDropDownMenu.setDropDownMenu(headers.toMutableList(), popupViews, contentView)
        val tabMenuView = mDropDownMenu.tabMenuView
        // push the list container below the tab bar once it has been measured
        tabMenuView.post {
            // This runs later on the UI thread, after the tab bar has a measured height. Before
            // that, height would read as zero.
            val params = requireView().findViewById<RelativeLayout>(R.id.mContainers).layoutParams as RelativeLayout.LayoutParams
            params.topMargin = tabMenuView.height
            requireView().findViewById<RelativeLayout>(R.id.mContainers).layoutParams = params
        }

    }


    /**
     * Selecting an item calls onItemSelected, which passes the entry text to changeData.
     */
    fun topSp() {
        requireView().findViewById<BaseSpinner>(R.id.topSpinner).setOnItemSelectedListener(this)
        requireView().findViewById<BaseSpinner>(R.id.topSpinner)
            .setBackgroundResource(R.drawable.house_top_sp_bg)
        requireView().findViewById<BaseSpinner>(R.id.topSpinner)
            .setData(list)
        requireView().findViewById<BaseSpinner>(R.id.topSpinner)
            .setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<BaseSpinner>(R.id.topSpinner)
            .setArrowColor(Color.parseColor("#FFFFFF"))
    }

    /**
     * The sale/rent keyword and the property-type keyword are checked separately. For example,
     * "商铺出租" gives formShape "rent" and formType and place "store". "经纪房" is checked last, so it
     * only applies when no other type keyword matches.
     */
    fun changeData(str: String) {

        if (str.contains("出售")) {
            formShape = "sell"
        } else if (str.contains("出租")) {
            formShape = "rent"
        } else {
            formShape = ""
        }

        if (str.contains("住宅")) {
            formType = "residence"
            place = "residence"
        } else if (str.contains("写字楼")) {
            formType = "office"
            place = "office"
        } else if (str.contains("商铺")) {
            formType = "store"
            place = "store"
        } else if (str.contains("经纪房")) {
            formType = ""
            place = "brokerHouse"
        } else {
            formType = ""
            place = ""
        }

        // Starting again from page 1 with an empty adapter makes the new results replace the old
        // ones instead of being appended.
        page = 1
        mMainHouseAdapter?.clear()

        getHouseData()
    }

    override fun onItemSelected(
        view: MaterialSpinner?,
        position: Int,
        id: Long,
        item: String
    ) {
        changeData(item)
    }


    /**
     * A page-1 load raises the generation, but a load-more keeps it. As a result, later pages for
     * the current filters are still accepted, while any reply to a request started before the
     * latest page-1 load is ignored.
     */
    fun getHouseData() {
        if (page == 1) loadGeneration++
        val generation = loadGeneration
        // page is copied because onLoadMore or a filter change may modify it while the request is
        // in flight.
        val reqPage = page
        MainScope().launch {
            val result = DataHelper.houseActiveData(
                reqPage,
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
            val data = executeRequest(result)
            if (generation != loadGeneration) return@launch
            // A failed load-more gives back its page number, so the next pull retries it. For
            // example, a failed page 3 leaves page at 2, unless page has already moved on.
            if (data == null && reqPage > 1 && page == reqPage) page--
            val root = view ?: return@launch
            // A failed request leaves both the list and the view state unchanged.
            if (data != null) {
                allCount = data.count
                // An empty page only switches the state view to EMPTY. Rows that are already
                // loaded are not removed.
                if (data.data == null || data.data.size == 0) {
                    root.findViewById<MultiStateView>(R.id.mMultiStateViews)
                        .viewState = MultiStateView.ViewState.EMPTY
                } else {
                    root.findViewById<MultiStateView>(R.id.mMultiStateViews)
                        .viewState = MultiStateView.ViewState.CONTENT
                    mMainHouseAdapter?.add(data.data)
                }
            }
        }

    }

    /**
     * Lazy, so the result is computed once. A null context at first access leaves the adapter null
     * for the fragment's whole life.
     */
    val mMainHouseAdapter by lazy {
        context?.let { MainHouseAdapter(it, this) }
    }

    /**
     * finishRefresh is called at once, so the spinner stops before the new data arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        //刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        page = 1
        mMainHouseAdapter?.clear()
        getHouseData()
    }

    /**
     * For example, with 20 rows loaded and allCount 25, page goes to 3 and that page is requested.
     * With 25 of 25 loaded, only the toast is shown. finishLoadMore runs in both cases.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //加载更多
        this.mMainHouseAdapter?.let {
            if (it.mDataList.size < allCount) {
                page++
                getHouseData()
            } else {
                toast("没有更多数据了")
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
    }

    /**
     * collectType "1" means the item is already followed. The local flag changes only after the
     * request succeeds, on the row the call was made for.
     */
    override fun onHouseAttention(pos: Int, superId: String, collectType: String) {
        if (collectType == "1") {
            //已经关注
            val item = mMainHouseAdapter?.mDataList?.get(pos)
            MainScope().launch {
                val result = DataHelper.toCancelAttention(superId, "keep")
                val data = executeRequest(result)
                if (data != null) {
                    toast("已取消关注")
                    item?.collectType = "0"
                    val index = mMainHouseAdapter?.indexOfItem(item) ?: -1
                    if (index >= 0) mMainHouseAdapter?.notifyItemChanged(index)
                }
            }
        } else {
            //未关注
            val item = mMainHouseAdapter?.mDataList?.get(pos)
            MainScope().launch {
                val result = DataHelper.toAttention(superId, "house")
                val data = executeRequest(result)
                if (data != null) {
                    toast("已关注")
                    item?.collectType = "1"
                    val index = mMainHouseAdapter?.indexOfItem(item) ?: -1
                    if (index >= 0) mMainHouseAdapter?.notifyItemChanged(index)
                }
            }

        }
    }

    override fun onHouseZan(pos: Int, superId: String, giveType: String) {
        // The row object is captured before branching. After success, indexOfItem finds it again,
        // and if it has left the adapter, nothing changes.
        val item = mMainHouseAdapter?.mDataList?.get(pos)
        if (giveType == "1") {
            //已经点赞
            MainScope().launch {
                val result = DataHelper.toCancelZan(superId, "housing")
                val data = executeRequest(result)
                if (data != null) {
                    toast("已取消点赞")
                    this@MyHouseFragment.mMainHouseAdapter?.let {
                        val index = it.indexOfItem(item)
                        if (index < 0) return@launch
                        // The like flag and the counter change together, so the shown count stays
                        // one apart between the liked and not-liked states.
                        it.mDataList[index].apply {
                            this.giveType = "0"
                            this.giveCount -= 1
                        }
                        it.notifyItemChanged(index)
                    }

                }
            }
        } else {
            //未点赞
            MainScope().launch {
                val result =
                    DataHelper.toZan(superId, "housing")
                val data = executeRequest(result)
                if (data != null) {
                    toast("已点赞")
                    this@MyHouseFragment.mMainHouseAdapter?.let {
                        val index = it.indexOfItem(item)
                        if (index < 0) return@launch
                        // Mirror of the cancel branch: giveType becomes "1" and giveCount goes up
                        // by one.
                        it.mDataList[index].apply {
                            this.giveType = "1"
                            this.giveCount += 1
                        }
                        it.notifyItemChanged(index)
                    }
                }
            }

        }
    }

    /**
     * Opens the details screen with the row's id under the extra key "id". A null row passes a
     * null id.
     */
    override fun onItemClick(
        holder: SimpleRecyclerAdapter.ViewHolder<*>?,
        data: HouseDataBean?
    ) {
        //跳转详情
        val intent = Intent(context, HouseDetailsActivity::class.java).apply {
            putExtra("id", data?.id)
        }
        startActivity(intent)
    }

    override fun onItemLongClick(
        holder: SimpleRecyclerAdapter.ViewHolder<*>?,
        data: HouseDataBean?
    ) {

    }

    /**
     * Registered on "LeaseViewDataChange". A value other than the three listed leaves formShape as
     * it was but still reloads from page 1.
     */
    inner class LeaseObserve : Observer<String> {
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
            mMainHouseAdapter?.clear()
            getHouseData()
        }
    }

    /**
     * Registered on "MapAddressView". The received text replaces address as it is.
     */
    inner class MapObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            address = t

            page = 1
            mMainHouseAdapter?.clear()
            getHouseData()
        }
    }

    /**
     * Total price and unit price exclude each other: choosing a total price clears unitStr.
     */
    inner class AllPriceObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            moneyStr = t
            unitStr = ""
            page = 1
            mMainHouseAdapter?.clear()
            getHouseData()
        }
    }

    /**
     * Mirror of AllPriceObserve: choosing a unit price clears moneyStr.
     */
    inner class UnitPriceObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            moneyStr = ""
            unitStr = t
            page = 1
            mMainHouseAdapter?.clear()
            getHouseData()
        }
    }

    /**
     * Registered on "DistanceViewDataChange". The received text is sent as the distance filter as
     * it is.
     */
    inner class DistanceObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            distance = t
            page = 1
            mMainHouseAdapter?.clear()
            getHouseData()
        }
    }

    /**
     * Registered on "TypeViewData". It takes both area and house form from a single UpLoadTypeData
     * value.
     */
    inner class TypeObserve : Observer<UpLoadTypeData> {
        override fun onChanged(t: UpLoadTypeData) {
            mDropDownMenu.closeMenu()
            areaStr = t.areaStr
            houseForm = t.houseForm
            page = 1
            mMainHouseAdapter?.clear()
            getHouseData()
        }
    }

    /**
     * Held lazily so that initData registers one instance of each observer.
     */
    val mLeaseObserve by lazy {
        LeaseObserve()
    }
    val mMapObserve by lazy {
        MapObserve()
    }
    val mAllPriceObserve by lazy {
        AllPriceObserve()
    }
    val mUnitPriceObserve by lazy {
        UnitPriceObserve()
    }
    val mDistanceObserve by lazy {
        DistanceObserve()
    }
    val mTypeObserve by lazy {
        TypeObserve()
    }

    /**
     * Handles "SourcesViewDataChange" and maps the source label to addRole. Any other label keeps
     * the previous role but still reloads.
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

        page = 1
        mMainHouseAdapter?.clear()
        getHouseData()
    }
}
