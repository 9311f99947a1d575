/*
 * Shows house-listing search results and reloads them whenever the search text, the top category
 * spinner or any drop-down filter panel changes. Filter choices are kept as string fields, and
 * every change follows the same path: update a field, reset page to 1, clear the adapter, then
 * call getHouseData. getHouseData sends all fields in one request on a main-thread coroutine and
 * appends the returned rows. A generation counter drops replies that belong to an older query. The
 * follow and like handlers update a single row in place, but only if that row still holds the same
 * object once the reply arrives.
 */
package com.example.ft_home.ui

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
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
import com.example.lib_base.ext.toast
import com.example.lib_base.menu_view.DistanceView
import com.example.lib_base.menu_view.MapView
import com.example.lib_base.menu_view.PriceView
import com.example.lib_base.menu_view.SourcesView
import com.example.lib_base.menu_view.TypeView
import com.example.lib_base.net.base.NetResult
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
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SearchInforsActivity : BaseActivity(), MaterialSpinner.OnItemSelectedListener<String>,
    TextView.OnEditorActionListener, View.OnClickListener,
    OnRefreshListener, OnRefreshLoadMoreListener,
    SimpleRecyclerAdapter.AdapterListener<HouseDataBean>, MainHouseAdapter.OnHouseAdapterChangeListener,
    Observer<String> {

    override fun initContentLayoutId(): Int = R.layout.activity_search_infors
    /**
     * Set in initData from the launch intent before the first load, and replaced by each non-empty
     * search from the keyboard or the search button.
     */
    lateinit var searchData: String
    /**
     * Spinner labels. changeData reads only keywords inside each label, so their wording decides
     * the filters: "住宅出租" gives rent/residence/residence, "经纪房出售" gives sell with an empty
     * formType and place "brokerHouse", and "新房" matches no keyword, so all three fields become
     * empty.
     */
    val list: List<String> by lazy {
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

    val mDropDownMenu: DropDownMenu by lazy { findViewById(R.id.mDropDownMenu) }
    /**
     * Tab titles for the drop-down menu; initDropDownMenu adds the panels in this same order
     * (sources, map, price, distance, type).
     */
    private val headers = arrayOf("来源", "区域", "价格", "距离", "类型")
    private val popupViews: MutableList<View> = ArrayList()

    /**
     * One-based page sent with each request. Every filter change resets it to 1, onLoadMore raises
     * it, and getHouseData lowers it again when a later page fails.
     */
    var page = 1
    /**
     * Total row count reported by the last reply; onLoadMore compares the adapter size with it to
     * decide whether another page exists.
     */
    var allCount = 0
    /**
     * Page size, sent as a string like every other request parameter.
     */
    var limit = "10"
    var addRole = ""
    var formShape = ""/*sell 出售 rent 出租*/
    var place = "residence"
    var formType = ""/*residence 住宅  office 写字楼 store 商铺*/
    var address = ""
    var moneyStr = ""
    var unitStr = ""
    var distance = ""
    var areaStr = ""
    var houseForm = ""
    var longitude = ""
    var latitude = ""
    var content = ""
    val mMainHouseAdapter: MainHouseAdapter by lazy { MainHouseAdapter(this, this) }
    /**
     * Runs on the main thread, so coroutines here can touch views directly. onDestroy cancels it,
     * so replies that arrive after that are never applied.
     */
    private val uiScope = MainScope()
    /**
     * Raised at the start of every first-page request; each request keeps the value it started
     * with and is ignored if the counter has moved on.
     */
    private var houseQueryGen = 0
    /**
     * Defaults that match the first spinner label ("住宅出售"). They must be set before the first
     * getHouseData call in initData.
     */
    fun initSpData() {
        formShape = "sell"
        formType = "residence"
        place = "residence"
    }

    override fun initData() {
        super.initData()
        initSpData()

        // The activity itself handles the source panel through onChanged(String); the other panels
        // use the inner observer classes below.
        LiveDataBus.get().with("SourcesViewDataChange").observerSticky(this, this, false)
        LiveDataBus.get().with("LeaseViewDataChange").observerSticky(this, mLeaseObserve, false)
        LiveDataBus.get().with("MapAddressView").observerSticky(this, mMapObserve, false)
        LiveDataBus.get().with("AllPrice").observerSticky(this, mAllPriceObserve, false)
        LiveDataBus.get().with("UnitPrice").observerSticky(this, mUnitPriceObserve, false)
        LiveDataBus.get().with("DistanceViewDataChange").observerSticky(this, mDistanceObserve, false)
        LiveDataBus.get().with("TypeViewData").observerSticky(this, mTypeObserve, false)
        findViewById<RelativeLayout>(R.id.back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toSearchs).setOnClickListener(this)
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(this)
        // searchData fills the box and is the text the first load is filtered by.
        searchData = intent.getStringExtra("searchData").toString()
        content = searchData
        findViewById<EditText>(R.id.et_search).setText(searchData)
        // Views and the adapter are set up before getHouseData so the first reply has a list to
        // fill.
        topSp()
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
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(true)
        // OnRefreshLoadMoreListener also covers onRefresh, so the activity handles both gestures.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(this)
    }

    fun topSp() {
        findViewById<BaseSpinner>(R.id.topSpinner).setOnItemSelectedListener(this)
        findViewById<BaseSpinner>(R.id.topSpinner).setBackgroundResource(R.drawable.house_top_sp_bg)
        findViewById<BaseSpinner>(R.id.topSpinner).setData(list)
        findViewById<BaseSpinner>(R.id.topSpinner).setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<BaseSpinner>(R.id.topSpinner).setArrowColor(Color.parseColor("#FFFFFF"))

    }

    fun initDropDownMenu() {

        val sourcesView = SourcesView(this)
        val distanceView = DistanceView(this)
        val mapView = MapView(this)
        val priceView = PriceView(this)
        val typeView = TypeView(this)

        popupViews.add(sourcesView)
        popupViews.add(mapView)
        popupViews.add(priceView)
        popupViews.add(distanceView)
        popupViews.add(typeView)

        val contentView = TextView(this)
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentView.text = ""
        contentView.gravity = Gravity.CENTER
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
        // The TextView is only an empty content area that fills the space below the tabs.
        mDropDownMenu.setDropDownMenu(headers.toMutableList(), popupViews, contentView)
        val mMenuView = mDropDownMenu.tabMenuView
        // Push the list container below the tab bar once its height is known
        mMenuView.post {
            val layoutParams = findViewById<RelativeLayout>(R.id.mContainers).layoutParams
            val params = layoutParams as RelativeLayout.LayoutParams
            // post defers this until after layout, when the tab bar's height is known; without the
            // margin the results would sit under the tabs.
            params.topMargin = mMenuView.height
            findViewById<RelativeLayout>(R.id.mContainers).layoutParams = params
        }
    }

    override fun onItemSelected(
        view: MaterialSpinner?,
        position: Int,
        l: Long,
        item: String
    ) {
        changeData(item)
    }

    /**
     * Sale/rent is taken from the first keyword found in the label, and the property type from the
     * first match in the order residence, office, store, broker house. A label with none of these
     * keywords clears the fields instead of leaving the old values.
     */
    fun changeData(str: String) {
        if (str.contains("出售")) {
            formShape = "sell"
        } else {
            if (str.contains("出租")) {
                formShape = "rent"
            } else {
                formShape = ""
            }
        }
        if (str.contains("住宅")) {
            formType = "residence"
            place = "residence"
        } else {
            if (str.contains("写字楼")) {
                formType = "office"
                place = "office"
            } else {
                if (str.contains("商铺")) {
                    formType = "store"
                    place = "store"
                } else {
                    if (str.contains("经纪房")) {
                        formType = ""
                        place = "brokerHouse"
                    } else {
                        formType = ""
                        place = ""
                    }
                }
            }
        }
        page = 1
        mMainHouseAdapter.clear()
        getHouseData()
    }

    /**
     * Only the search action is consumed (returns true). An empty box still hides the keyboard and
     * consumes the action, but keeps the previous query.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm = findViewById<EditText>(R.id.et_search).context
                .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            val trim = v.text.toString()
            if (trim.isNotEmpty()) {
                searchData = trim
                content = searchData
                page = 1
                mMainHouseAdapter.clear()
                getHouseData()
            }
            return true
        } else return false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            // Same reload as a keyboard search; an empty box does nothing.
            R.id.toSearchs -> {
                val et_search =
                    findViewById<EditText>(R.id.et_search).text.toString()
                if (et_search.isNotEmpty() && et_search.length > 0) {
                    searchData = et_search
                    content = searchData
                    page = 1
                    mMainHouseAdapter.clear()
                    getHouseData()
                }
            }
        }
    }

    /**
     * Only page 1 starts a new generation. A load-more request shares the current one, so its
     * reply is dropped if a new search or filter starts before it arrives.
     */
    fun getHouseData() {
        if (page == 1) houseQueryGen++
        val gen = houseQueryGen
        uiScope.launch {

            val repo = DataHelper.houseActiveData(
                page, limit, addRole, formShape, place, formType, address, moneyStr,
                unitStr, distance, areaStr, houseForm, longitude, latitude, content
            )
            val result = executeRequest(repo)
            // Example: two filter changes in a row launch generations 3 and 4. If the reply for 3
            // arrives last, it is discarded here instead of being appended to the list built for
            // 4.
            if (gen != houseQueryGen) return@launch
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again (page 3 fails, so page goes back to 2).
            if (result == null && page > 1) page--
            if (result != null) {
                // A failed first-page request (null result) leaves allCount and the view state
                // unchanged.
                allCount = result.count
                if (null != result.data && result.data!!.isNotEmpty()) {
                    findViewById<MultiStateView>(R.id.mMultiStateViews).viewState =
                        MultiStateView.ViewState.CONTENT
                    mMainHouseAdapter.add(result.data!!)
                } else {
                    findViewById<MultiStateView>(R.id.mMultiStateViews).viewState =
                        MultiStateView.ViewState.EMPTY
                }
            }
        }
    }

    override fun onDestroy() {
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Stops the refresh indicator at once instead of waiting for the reply.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()

        page = 1
        mMainHouseAdapter.clear()
        getHouseData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: allCount 23 with 20 rows loaded asks for page 3; once all 23 are loaded, only
        // the toast is shown. The footer is closed in both cases.
        if (mMainHouseAdapter.mDataList.size < allCount) {
            page++
            getHouseData()
        } else {
            toast("没有更多数据了")
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()

    }

    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean) {
        Intent(this, HouseDetailsActivity::class.java).apply {
            // The detail screen receives only the house id under the "id" extra.
            putExtra("id", data.id)
            startActivity(this)
        }
    }

    override fun onItemLongClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean?) {

    }

    /**
     * collectType "1" means the house is already followed, so the handler unfollows it; any other
     * value makes it follow. The row object is captured before the request so the reply can check
     * that the row was not replaced.
     */
    override fun onHouseAttention(pos: Int, superId: String, collectType: String) {
        val item = mMainHouseAdapter.mDataList[pos]
        if (collectType == "1") {
            uiScope.launch {
                val repo = DataHelper.toCancelAttention(superId, "keep")
                val result = executeRequest(repo)
                if (result != null) {
                    toast("已取消关注")
                    // If the list was cleared or reloaded while the request was running, another
                    // object (or nothing) now sits at pos, so the toast shows but no row is
                    // changed.
                    if (mMainHouseAdapter.mDataList.getOrNull(pos) !== item) return@launch
                    mMainHouseAdapter.mDataList[pos].collectType = "0"
                    mMainHouseAdapter.notifyItemChanged(pos)
                }
            }
        } else {
            uiScope.launch {
                val repo = DataHelper.toAttention(superId, "house")
                val result = executeRequest(repo)
                if (result != null) {
                    toast("已关注")
                    if (mMainHouseAdapter.mDataList.getOrNull(pos) !== item) return@launch
                    mMainHouseAdapter.mDataList[pos].collectType = "1"
                    mMainHouseAdapter.notifyItemChanged(pos)
                }
            }
        }
    }

    /**
     * Same pattern as onHouseAttention: giveType "1" means already liked. On success the flag
     * flips and giveCount moves by one, so 5 likes become 4 on unlike or 6 on like.
     */
    override fun onHouseZan(pos: Int, superId: String, giveType: String) {
        val item = mMainHouseAdapter.mDataList[pos]
        if (giveType == "1") {
            uiScope.launch {
                val repo = DataHelper.toCancelZan(superId, "housing")
                val result = executeRequest(repo)
                if (result != null) {
                    toast("已取消点赞")
                    if (mMainHouseAdapter.mDataList.getOrNull(pos) !== item) return@launch
                    mMainHouseAdapter.mDataList[pos].giveType = "0"
                    mMainHouseAdapter.mDataList[pos].giveCount -= 1
                    mMainHouseAdapter.notifyItemChanged(pos)

                }
            }
        } else {
            uiScope.launch {
                val repo = DataHelper.toZan(superId, "housing")
                val result = executeRequest(repo)
                if (result != null) {
                    toast("已点赞")
                    if (mMainHouseAdapter.mDataList.getOrNull(pos) !== item) return@launch
                    mMainHouseAdapter.mDataList[pos].giveType = "1"
                    mMainHouseAdapter.mDataList[pos].giveCount += 1
                    mMainHouseAdapter.notifyItemChanged(pos)

                }
            }
        }
    }

    /**
     * Source panel result. An unrecognised value leaves addRole as it was, but the list still
     * reloads.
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
        mMainHouseAdapter.clear()
        getHouseData()
    }

    val mLeaseObserve: LeaseObserve by lazy { LeaseObserve() }

    /**
     * Writes the same formShape field as the top spinner, so whichever changed last decides sale
     * or rent. The value is nullable here, and null or an unknown value leaves formShape
     * unchanged.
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
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    val mMapObserve: MapObserve by lazy { MapObserve() }

    /**
     * The chosen area string replaces address completely.
     */
    inner class MapObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            address = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    val mAllPriceObserve: AllPriceObserve by lazy { AllPriceObserve() }

    /**
     * Total price and unit price exclude each other: setting one clears the other, so only one
     * price filter is sent.
     */
    inner class AllPriceObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            moneyStr = t
            unitStr = ""
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    val mUnitPriceObserve: UnitPriceObserve by lazy { UnitPriceObserve() }

    inner class UnitPriceObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            moneyStr = ""
            unitStr = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    val mDistanceObserve: DistanceObserve by lazy { DistanceObserve() }

    inner class DistanceObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            distance = t
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }

    val mTypeObserve: TypeObserve by lazy { TypeObserve() }

    /**
     * The type panel sends area and house form together as one UpLoadTypeData, and both fields are
     * replaced at once.
     */
    inner class TypeObserve : Observer<UpLoadTypeData> {
        override fun onChanged(t: UpLoadTypeData) {
            mDropDownMenu.closeMenu()
            areaStr = t.areaStr
            houseForm = t.houseForm
            page = 1
            mMainHouseAdapter.clear()
            getHouseData()
        }
    }
}
