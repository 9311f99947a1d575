/*
 * Shows a paged list of service providers for one service kind, with pull-to-refresh and
 * load-more, a pop-up list of five selectable rows, and follow and like toggles on each row.
 * initData reads the saved address, registers a local broadcast receiver, wires both lists and the
 * refresh layout, subscribes to the "qy" bus flag and loads page 1. getData and the address
 * receiver share page, loadGeneration, allCount and the list adapter, so a reply to a superseded
 * page-1 load is ignored. Setup calls requireView, so it must run once the view exists. onDestroy
 * unregisters the receiver and cancels every pending request.
 */
package com.example.ft_home.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.basesupport.utils.ShareUtils
import com.example.ft_home.R
import com.example.ft_home.adapter.QYAdapter
import com.example.ft_home.adapter.ServiceFragmentRcAdapter
import com.example.ft_home.beans.AllServiceBeans
import com.example.ft_home.beans.QYBean
import com.example.ft_home.net.DataHelper
import com.example.ft_home.ui.ServicePersonInformationActivity
import com.example.lib_base.ext.findStartAnimation
import com.example.lib_base.ext.findStopAnimation
import com.example.lib_base.ext.setVisible
import com.example.lib_base.ext.toast
import com.example.lib_base.ui.BaseFragment
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest
import com.kennyc.view.MultiStateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 *description:服务人员
 **/
class ServiceFragment : BaseFragment(), Observer<Any>,
    View.OnClickListener, SimpleRecyclerAdapter.AdapterListener<AllServiceBeans.HousingDTOBean>,
    OnRefreshListener, OnRefreshLoadMoreListener, ServiceFragmentRcAdapter.OnServiceChangeListener {
    /**
     * Values posted on the "qy" bus must be Boolean, because the cast throws on any other type.
     */
    override fun onChanged(value: Any) {
        onChanged(value as Boolean)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_service
    }

    /**
     * Holds the last user-visible hint. onChanged ignores bus events while it is false, and it
     * starts true so that a page that never gets a hint still reacts.
     */
    var isVisible1 = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisible1 = isVisibleToUser
    }


    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        // With no bundle or no "tag" entry, toString turns null into the text "null", and that
        // text becomes serveKind.
        bundle?.getString("tag").toString().also { serveKind = it }

    }

    override fun initData() {
        super.initData()
        // The action "address" must match what the address sender broadcasts for
        // AddresBroadcastReceiver to fire.
        val intentFilter = IntentFilter("address")
        userAddress = ShareUtils.getString("serviceAddress")
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(mAddresBroadcastReceiver, intentFilter)
        }
        requireView().findViewById<RelativeLayout>(R.id.quOk).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.showBg).setOnClickListener(this)
        // getInt gives 0 for a missing key, but the !! throws when the fragment has no arguments
        // at all.
        this.pos = arguments?.getInt("pos")!!
        // The adapters and refresh listeners are set before the first getData, so its reply has a
        // list to fill.
        initServiceFragmentRc()
        LiveDataBus.get().with("qy").observerSticky(this, this, false)
        initQyRc()
        initRefresh()
        getData()
    }

    /**
     * The paging and filter fields are sent in this order to fidAllData. page is 1-based and is
     * the only field that changes during paging.
     */
    var page: Int = 1
    var limit: String = "10"
    var applyType: String = "facilitator"
    var favorable: String = ""
    var userAddress: String = ""
    var serveKind: String = ""
    var userId: String = ""

    /**
     * MainScope runs on the main thread, so the view updates inside each launch need no thread
     * switch.
     */
    private val fragmentScope = MainScope()

    // Raised on each page-1 load so that replies to earlier loads are dropped.
    private var loadGeneration = 0

    fun getData(){
        // Only a page-1 load bumps the generation, so load-more pages pass the check. Example: a
        // refresh sets generation 2 and page 2 is requested under 2; if another refresh sets 3,
        // the page-2 reply is dropped.
        if (page == 1) loadGeneration++
        val generation = loadGeneration
        fragmentScope.launch{
            val fidAllData = DataHelper.fidAllData(
                page.toString(),
                limit,
                applyType,
                favorable,
                userAddress,
                serveKind,
                userId
            )
            val result = executeRequest(fidAllData)
            if (generation != loadGeneration) return@launch
            // A failed load-more steps page back, so the next load-more asks for the same page
            // again. Page 1 is never lowered.
            if (result == null && page > 1) page--
            result?.let {
                // The server's total row count, which onLoadMore compares against the rows already
                // shown.
                allCount = it.count
                // Rows are appended, not replaced, because onRefresh has already cleared the list
                // for page 1. A null or empty page switches the view to its empty state.
                if (it.data?.housingDTO?.isNotEmpty() == true){
                    mRoot!!.findViewById<MultiStateView>(R.id.mMultiStateViews1).viewState = MultiStateView.ViewState.CONTENT
                    mServiceFragmentRcAdapter?.add(it.data?.housingDTO)
                } else {
                    mRoot!!.findViewById<MultiStateView>(R.id.mMultiStateViews1).viewState = MultiStateView.ViewState.EMPTY
                }
            }
        }
    }

    fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(true)
        // The refresh layout gets both listener kinds, because this fragment handles both
        // pull-to-refresh and load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(this)
    }


    val mQYAdapter: QYAdapter by lazy { QYAdapter() }

    fun initQyRc() {
        requireView().findViewById<RecyclerView>(R.id.qyRc).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.qyRc).adapter = this.mQYAdapter
        // Five rows are added, and only the first one starts selected.
        this.mQYAdapter.add(QYBean(true, 1))
        this.mQYAdapter.add(QYBean(false, 1))
        this.mQYAdapter.add(QYBean(false, 1))
        this.mQYAdapter.add(QYBean(false, 1))
        this.mQYAdapter.add(QYBean(false, 1))
        this.mQYAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<QYBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: QYBean) {
                super.onItemClick(holder, data)
                // Clicking a row makes it the only selected one: every row is cleared, the clicked
                // row is set, then the whole list is redrawn.
                for (mQYAdapterBean in this@ServiceFragment.mQYAdapter.mDataList) {
                    mQYAdapterBean.setSelect(false)
                }
                data.setSelect(true)
                this@ServiceFragment.mQYAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * The value is fixed at first access. If the context was null then, the adapter stays null and
     * every later ?. call on it does nothing.
     */
    val mServiceFragmentRcAdapter: ServiceFragmentRcAdapter? by lazy {
        context?.let { it1 -> ServiceFragmentRcAdapter(it1, this) }
    }

    fun initServiceFragmentRc() {
        requireView().findViewById<RecyclerView>(R.id.serviceFragmentRc).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.serviceFragmentRc).adapter = this.mServiceFragmentRcAdapter
        this.mServiceFragmentRcAdapter?.setListener(this)
    }

    var pos = 0


    /**
     * true hides the pop-up list and its backdrop with the stop animation, and false shows both
     * with the start animation. Nothing happens while isVisible1 is false.
     */
    fun onChanged(aBoolean: Boolean) {
        if (isVisible1) {
            if (aBoolean) {
                requireView().findViewById<LinearLayout>(R.id.qyAllLayout).setVisible(false)
                requireView().findViewById<RelativeLayout>(R.id.showBg).setVisible(false)
                requireView().findViewById<LinearLayout>(R.id.qyAllLayout).startAnimation(context?.findStopAnimation())
            } else {
                requireView().findViewById<LinearLayout>(R.id.qyAllLayout).setVisible(true)
                requireView().findViewById<RelativeLayout>(R.id.showBg).setVisible(true)
                requireView().findViewById<LinearLayout>(R.id.qyAllLayout).startAnimation(context?.findStartAnimation())
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The confirm button and the backdrop post the same "disappeared" event.
            R.id.quOk -> {
                LiveDataBus.get().with("disappeared").postValue("disappeared")
            }
            R.id.showBg -> {
                LiveDataBus.get().with("disappeared").postValue("disappeared")
            }
            else -> {
            }
        }
    }

    /**
     * Opens the detail screen and passes the tapped row's id under the key "id".
     */
    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: AllServiceBeans.HousingDTOBean) {
        val intent = Intent(context, ServicePersonInformationActivity::class.java)
        intent.putExtra("id",data.id)
        startActivity(intent)
    }

    override fun onItemLongClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: AllServiceBeans.HousingDTOBean?) {
    }

    /**
     * Unregistering here rather than when the view is destroyed keeps the receiver active while a
     * ViewPager has the view down. Cancelling the scope stops replies from arriving after the
     * fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(mAddresBroadcastReceiver) }
        fragmentScope.cancel()
    }

    /**
     * Stays 0 until the first reply, so a load-more before then shows the no-more-data toast.
     */
    var allCount = 0
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The spinner closes at once instead of waiting for the reply. The page reset and the
        // clear must come before getData, so that its page-1 rows replace the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        page = 1
        mServiceFragmentRcAdapter?.clear()
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mServiceFragmentRcAdapter?.let {
            // Example: with allCount 25 and 20 rows shown, page goes to 3 and loads; with 25 rows
            // shown, only the toast appears. finishLoadMore runs in both cases.
            if (it.mDataList.size < allCount){
                page += 1
                getData()
            } else {
                toast("没有更多数据了")
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
    }

    override fun onAttention(pos: Int, superId: String,collectType:String) {
        // The item is taken by position before the request and found again with indexOfItem after
        // it. The row is updated only for a non-negative index, so a list reloaded in the meantime
        // is not changed at the old position.
        val item = mServiceFragmentRcAdapter?.mDataList?.getOrNull(pos)
        // collectType "1" means the row is already followed, so the tap unfollows it; any other
        // value follows it. The reply then sets attentionType to match.
        if (collectType == "1"){
            fragmentScope.launch {
                val fidAllData = DataHelper.toCancelAttention(superId, "keep")
                executeRequest(fidAllData)?.let {
                    toast("已取消关注")
                    val index = mServiceFragmentRcAdapter?.indexOfItem(item) ?: -1
                    if (index >= 0) {
                        item?.attentionType = "0"
                        mServiceFragmentRcAdapter?.notifyItemChanged(index)
                    }
                }
            }
        } else {
            fragmentScope.launch {
                val fidAllData = DataHelper.toAttention(superId, "facilitator")
                executeRequest(fidAllData)?.let {
                    toast("已关注")
                    val index = mServiceFragmentRcAdapter?.indexOfItem(item) ?: -1
                    if (index >= 0) {
                        item?.attentionType = "1"
                        mServiceFragmentRcAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onZan(pos: Int, superId: String,giveType:String) {
        val item = mServiceFragmentRcAdapter?.mDataList?.getOrNull(pos)
        // giveType "1" means the row is already liked, so the tap removes the like. Example: a
        // liked row with giveCount 4 becomes "0" and 3 after a successful cancel. Any other value
        // adds a like and raises the count by one.
        if (giveType == "1"){
            fragmentScope.launch {
                val fidAllData = DataHelper.toCancelZan(superId, "attorney")
                executeRequest(fidAllData)?.let {
                    toast("已取消点赞")
                    val index = mServiceFragmentRcAdapter?.indexOfItem(item) ?: -1
                    // item is checked for null here because its fields are changed directly, not
                    // through ?. calls.
                    if (item != null && index >= 0) {
                        item.giveType = "0"
                        item.giveCount = item.giveCount - 1
                        mServiceFragmentRcAdapter?.notifyItemChanged(index)
                    }
                }
            }
        } else {
            fragmentScope.launch {
                val fidAllData = DataHelper.toZan(superId, "attorney")
                executeRequest(fidAllData)?.let {
                    toast("已点赞")
                    val index = mServiceFragmentRcAdapter?.indexOfItem(item) ?: -1
                    if (item != null && index >= 0) {
                        item.giveType = "1"
                        item.giveCount = item.giveCount + 1
                        mServiceFragmentRcAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Lazy, so registering and unregistering use the same receiver instance.
     */
    val mAddresBroadcastReceiver: AddresBroadcastReceiver by lazy { AddresBroadcastReceiver() }

    // Reloads the list from the first page when the service address changes, also on a page whose view the
    // ViewPager has taken down: its kept root view shows the rows when the page comes back.
    inner class AddresBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A broadcast without the "address" extra stores the text "null" as the address.
            this@ServiceFragment.userAddress = intent.getStringExtra("address").toString()
            this@ServiceFragment.page = 1
            // Bumping the generation here also drops pending getData replies, and replies from
            // earlier broadcasts.
            val generation = ++loadGeneration
            fragmentScope.launch {
                val fidAllData = DataHelper.fidAllData(page.toString(),limit,applyType,favorable,userAddress,serveKind,userId)
                executeRequest(fidAllData)?.let {
                    // A failed request is left as it is here: page stays 1 and the list is
                    // unchanged.
                    if (generation != loadGeneration) return@launch
                    allCount = it.count
                    if (it.data?.housingDTO?.isNotEmpty() == true){
                        mRoot!!.findViewById<MultiStateView>(R.id.mMultiStateViews1).viewState = MultiStateView.ViewState.CONTENT
                        // The list is cleared only when new rows arrive. On an empty result the
                        // old rows stay in the adapter behind the empty state.
                        mServiceFragmentRcAdapter?.clear()
                        mServiceFragmentRcAdapter?.add(it.data?.housingDTO)
                    } else {
                        mRoot!!.findViewById<MultiStateView>(R.id.mMultiStateViews1).viewState = MultiStateView.ViewState.EMPTY
                    }
                }
            }
        }

    }
}
