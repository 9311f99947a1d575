/*
 * Shows a paged list of brokers that the user can filter by area and by rating, and opens contact
 * or detail screens for a chosen broker. initData builds the views, the drop-down menu and the
 * refresh listeners, subscribes to two bus channels, and then loads the first page. Every load
 * goes through getData, which reads the shared fields page, favorable and userAddress, appends the
 * results to the adapter and stores the total in allCount. Refreshing or changing a filter sets
 * page back to 1 and clears the adapter before getData runs, while load-more increments page.
 */
package com.example.ft_home.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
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
import com.example.ft_home.adapter.FindBrokerAdapter
import com.example.ft_home.beans.AllServiceBeans.HousingDTOBean
import com.example.ft_home.dialog.WXDialog
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.toast
import com.example.lib_base.menu_view.EvaluateView
import com.example.lib_base.menu_view.MapView
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.lib_base.provider_impl.home.TheUserProvider
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.lib_base.widget.SimpleRecyclerAdapter.AdapterListener
import com.example.lib_menu.DropDownMenu
import com.example.network.executeRequest
import com.kennyc.view.MultiStateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FindBrokerActivity : BaseActivity(), View.OnClickListener, OnRefreshListener, OnRefreshLoadMoreListener,
    FindBrokerAdapter.OnBrokerClickListener, WXDialog.OnCopyListener, AdapterListener<HousingDTOBean>{
    val mDropDownMenu by lazy { findViewById<DropDownMenu>(R.id.mDropDownMenu) }
    /**
     * These titles pair by position with popupViews: the first tab opens the MapView and the
     * second opens the EvaluateView, in the order initDropDownMenu adds them.
     */
    private val headers = arrayOf("区域", "好评率")
    private val popupViews: MutableList<View> = ArrayList()
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val mFindBrokerAdapter by lazy { FindBrokerAdapter(this) }
    val mMapObserve by lazy { MapObserve() }
    val mEvaluateObserve by lazy { EvaluateObserve() }
    /**
     * This is the total reported by the last successful response, and onLoadMore compares it
     * against the number of rows already in the adapter.
     */
    var allCount = 0
    /**
     * This is a 1-based page number; it is reset to 1 by refresh or a filter change, incremented
     * by load-more, and decremented again when a later page fails.
     */
    var page = 1
    var limit = "10"
    var applyType = "broker"
    /**
     * The value is "" for no rating filter, otherwise "5" or "1" as chosen in EvaluateObserve.
     */
    var favorable = ""
    /**
     * This holds the last string received on the MapAddressView channel.
     */
    var userAddress = ""
    var serveKind = ""
    var userId = ""
    /**
     * Coroutines launched here run on the main thread, so getData can update views directly;
     * onDestroy cancels the scope.
     */
    private val scope = MainScope()
    /**
     * This holds the most recent request, and getData cancels it only when a page-1 load starts.
     */
    private var loadJob: Job? = null
    override fun initContentLayoutId(): Int {
        return R.layout.activity_find_broker
    }
    val mWXDialog by lazy { WXDialog(this, this) }
    override fun initData() {
        super.initData()
        titleTv.text = "经纪人"
        back.setOnClickListener(this)
        initFindBrokerRc()
        initDropDownMenu()
        // Filter choices arrive here as strings, and each observer closes the menu, resets paging
        // and reloads.
        LiveDataBus.get().with("MapAddressView").observerSticky(this, mMapObserve,false)
        LiveDataBus.get().with("EvaluateViewDataChange").observerSticky(this, mEvaluateObserve,false)
        initRefresh()
        getData()
    }

    override fun onDestroy() {
        // The scope is cancelled first so that a response still in flight cannot touch views after
        // the activity is torn down.
        scope.cancel()
        super.onDestroy()
    }

    fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout1).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout1).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout1).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout1).setOnRefreshLoadMoreListener(this)
    }
    fun initDropDownMenu() {
        val mapView = MapView(this)
        val evaluateView = EvaluateView(this)
        popupViews.add(mapView)
        popupViews.add(evaluateView)

        // init empty content view
        val contentView = TextView(this)
        contentView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentView.text = ""
        contentView.gravity = Gravity.CENTER
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

        // init dropdownview
        mDropDownMenu.setDropDownMenu(headers.toMutableList(), popupViews, contentView)

        val mMenuView = mDropDownMenu.tabMenuView
        // push the container below the tab bar once it has been measured
        mMenuView.post {
            run {
                val mContainer = findViewById<RelativeLayout>(R.id.mContainer)
                val layoutParams = mContainer.layoutParams as RelativeLayout.LayoutParams
                // The post runs after layout, so the tab bar's height is measured and nonzero
                // here.
                layoutParams.topMargin = mMenuView.height
                mContainer.layoutParams = layoutParams
            }
        }
    }

    fun initFindBrokerRc() {
        val mFindBrokerRc = findViewById<RecyclerView>(R.id.mFindBrokerRc)
        mFindBrokerRc.layoutManager = LinearLayoutManager(this)
        mFindBrokerRc.adapter = mFindBrokerAdapter
        mFindBrokerAdapter.setListener(this)
    }

    override fun onClick(v: View?) {
        finish()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The spinner closes at once; it does not wait for the request to finish.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout1).finishRefresh()
        page = 1
        // The adapter is cleared before loading so that page 1 replaces the rows instead of
        // appending to them.
        mFindBrokerAdapter.clear()
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, if allCount is 25 and 20 rows are shown, page goes from 2 to 3 and is
        // fetched; once 25 rows are shown, only the toast appears.
        if (mFindBrokerAdapter.mDataList.size < allCount) {
            page++
            getData()
        } else {
            toast("没有更多数据了")
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout1).finishLoadMore()
    }

    override fun addWX(data: HousingDTOBean) {
        // The dialog shows this WeChat id, and copy below receives its text through the
        // OnCopyListener role.
        mWXDialog.setCode(data.weiXin)
        mWXDialog.show()
    }

    override fun toIM(data: HousingDTOBean) {
        TheBaseProvider.showImActive(this,data.phone,data.name,data.userId,data.id,"broker",1)
    }

    override fun telephoneCounseling(data: HousingDTOBean) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:" + data.phone))
        //启动 系统拨号
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun jjfy(data: HousingDTOBean) {
        TheUserProvider.showBrokerHouseActive(this, data.userId)
    }

    override fun copy(str: String) {
        // This is called from the dialog and puts the text on the system clipboard as plain text.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", str)
        clipboard.setPrimaryClip(clip)
        toast("复制成功")
    }

    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HousingDTOBean) {
        val intent: Intent = Intent(this, FindBrokerInForActivity::class.java)
        // The detail screen receives the broker's id under the "id" extra.
        intent.putExtra("id", data.id)
        startActivity(intent)
    }

    override fun onItemLongClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HousingDTOBean?) {

    }

    inner class MapObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            userAddress = t
            page = 1
            mFindBrokerAdapter.clear()
            getData()
        }
    }

    inner class EvaluateObserve : Observer<String> {
        override fun onChanged(t: String) {
            mDropDownMenu.closeMenu()
            // The label maps to favorable as follows: "不限" clears it, "由高到低" gives "5", and any
            // other label gives "1".
            if (t == "不限") {
                favorable = ""
            } else if (t == "由高到低") {
                favorable = "5"
            } else {
                favorable = "1"
            }
            page = 1
            mFindBrokerAdapter.clear()
            getData()
        }
    }

    fun getData() {
        // Cancelling on page 1 stops a stale request from an older filter from appending after a
        // reset, while load-more requests do not cancel earlier ones.
        if (page == 1) loadJob?.cancel()
        loadJob = scope.launch {
            when (val result = executeRequest(DataHelper.fidAllData(
                page.toString(),
                limit,
                applyType,
                favorable,
                userAddress,
                serveKind,
                userId,
            ))) {
                is NetResult.Success -> {
                    // Each successful response overwrites the total, including responses for later
                    // pages.
                    allCount = result.count
                    val data = result.data
                    // A null or empty page switches the view to the EMPTY state whatever the page
                    // number, while a nonempty page appends its rows and shows CONTENT.
                    if (data != null && data.housingDTO.size != 0) {
                        findViewById<MultiStateView>(R.id.mMultiStateView2).viewState = MultiStateView.ViewState.CONTENT
                        mFindBrokerAdapter.add(data.housingDTO)
                    } else {
                        findViewById<MultiStateView>(R.id.mMultiStateView2).viewState = MultiStateView.ViewState.EMPTY
                    }
                }
                else -> if (isActive) {
                    // The enclosing isActive check keeps a cancelled job from showing the toast or
                    // changing page; the rollback lets the next load-more retry the same page, so
                    // a failure on page 3 sets page to 2 and the next load-more asks for 3 again.
                    if (page > 1) page--
                    toast("加载失败")
                }
            }
        }
    }

}
