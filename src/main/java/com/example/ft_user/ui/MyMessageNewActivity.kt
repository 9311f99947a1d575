/*
 * Shows a message screen with five tabs: house, lawyer, service provider, tenant needs and
 * function messages. Each tab has its own list adapter and request. A tab click sets msgType and
 * the filter field formShape or applyType. initMessageRc then attaches that tab's adapter and
 * item-click target, and getData loads its list into the one RecyclerView inside a MultiStateView.
 * All requests run in uiScope on the main thread, and a request counter drops responses from tabs
 * already left, while getMsgData fills the unread-count badges and the callbacks handle follow,
 * like, WeChat copy, dialing and chat.
 */
package com.example.ft_user.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_home.adapter.MainHouseAdapter
import com.example.ft_home.adapter.MainQiufangAdapter
import com.example.ft_home.adapter.MyAttorneyAdapter
import com.example.ft_home.adapter.ServiceFragmentRcAdapter
import com.example.ft_home.beans.AllServiceBeans
import com.example.ft_home.dialog.WXDialog
import com.example.ft_home.ui.AttorneyDetailsActivity
import com.example.ft_home.ui.HouseDetailsActivity
import com.example.ft_home.ui.QiufangDetailsActivity
import com.example.ft_home.ui.ServicePersonInformationActivity
import com.example.ft_user.R
import com.example.ft_user.adapter.MyMessageAdapter
import com.example.ft_home.beans.InformationBeans
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.ext.toast
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kennyc.view.MultiStateView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as the listener for the tab views, the bottom navigation, the house and service adapters
 * and the WeChat dialog, so every callback shares the same tab state and adapters below.
 */
class MyMessageNewActivity : BaseActivity(), View.OnClickListener, MainHouseAdapter.OnHouseAdapterChangeListener,
    BottomNavigationView.OnNavigationItemSelectedListener, MyAttorneyAdapter.OnLawyerListener, ServiceFragmentRcAdapter.OnServiceChangeListener,
    WXDialog.OnCopyListener {

    /**
     * Views are looked up lazily on first access, which must come after the content layout is set;
     * otherwise findViewById yields null and assigning it to the non-null property throws.
     */
    val back: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv: TextView by lazy { findViewById<TextView>(R.id.title_tv) }

    /**
     * Each tab keeps one adapter, built on first use and reused on later switches, so a tab shown
     * again keeps its earlier rows until the new response clears and refills it.
     */
    val mMessageAdapter: MyMessageAdapter by lazy { MyMessageAdapter() }
    val mMainHouseAdapter: MainHouseAdapter by lazy { MainHouseAdapter(this, this) }
    val mQiuFangAdapter: MainQiufangAdapter by lazy { MainQiufangAdapter(this) }
    val mMyAttorneyAdapter: MyAttorneyAdapter by lazy { MyAttorneyAdapter(this) }
    /**
     * Typed nullable because it is built through context?.let; context is the activity itself, so
     * call sites use ?. or !! to satisfy the type.
     */
    val mServiceFragmentRcAdapter: ServiceFragmentRcAdapter? by lazy { context?.let { ServiceFragmentRcAdapter(it, this) } }
    /**
     * page and limit are sent with the house, lawyer and provider requests; nothing in this class
     * changes them, so each load asks for page 1 with up to 10 entries.
     */
    var page = 1
    var limit = "10"
    /**
     * formShape filters the house requests (empty for house messages, buyAndLease for tenant
     * needs) and applyType filters the lawyer and provider requests; each keeps its last value
     * when a tab that does not use it is chosen.
     */
    var formShape = ""
    var allCount = 0
    var applyType = ""
    /**
     * Selects the tab: 0 house, 1 lawyer, 2 service provider, 3 tenant needs, 4 function messages;
     * initMessageRc and getData both branch on it, and any other value matches no branch.
     */
    var msgType = 0
    /**
     * Holds the activity so the anonymous item-click listeners can build Intents, where this would
     * refer to the listener object instead.
     */
    var context : MyMessageNewActivity = this
    /**
     * Main-thread coroutine scope for every request, cancelled in onDestroy so pending responses
     * no longer touch the views.
     */
    private val uiScope = MainScope()
    /**
     * Incremented by each getData call; a list response is applied only if no newer getData
     * started while it was in flight.
     */
    private var dataRequest = 0

    override fun initContentLayoutId(): Int {
        return R.layout.activity_my_message_new
    }

    /**
     * Starts on the house tab, where the title, the selected label and msgType 0 agree.
     * initMessageRc runs before getData so the adapter is attached before rows arrive, and
     * getMsgData runs alongside, touching only the badges.
     */
    override fun initData() {
        super.initData()
        titleTv.text = "房源消息"
        back.setOnClickListener(this)
        initSelect()
        findViewById<LinearLayout>(R.id.action_msg_house).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.action_msg_lawyer).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.action_msg_service).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.action_msg_visitor).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.action_msg_function).setOnClickListener(this)
        initMessageRc()
        getData()
        getMsgData()
    }

    //获取消息数量
    fun getMsgData() {
        // If the count request yields null, every badge stays as it was. For each of the five
        // counts the badge shows the text when it is neither empty nor "0": "3" shows 3, while "0"
        // or "" hides the badge with GONE so it takes no space.
        uiScope.launch {
            val msgCount = executeRequest(UserDataHelp.getMsgCount())
            msgCount?.let {
                if (!TextUtils.isEmpty(it.data.function) && "0" != it.data.function) {
                    findViewById<TextView>(R.id.funcMsgCountTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.funcMsgCountTv).text = it.data.function
                } else {
                    findViewById<TextView>(R.id.funcMsgCountTv).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(it.data.facilitator) && "0" != it.data.facilitator) {
                    findViewById<TextView>(R.id.facilitatorMsgCountTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.facilitatorMsgCountTv).text = it.data.facilitator
                } else {
                    findViewById<TextView>(R.id.facilitatorMsgCountTv).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(it.data.sellAndRent) && "0" != it.data.sellAndRent) {
                    findViewById<TextView>(R.id.sellAndRentMsgCountTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.sellAndRentMsgCountTv).text = it.data.sellAndRent
                } else {
                    findViewById<TextView>(R.id.sellAndRentMsgCountTv).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(it.data.buyAndLease) && "0" != it.data.buyAndLease) {
                    findViewById<TextView>(R.id.buyAndLeaseMsgCountTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.buyAndLeaseMsgCountTv).text = it.data.buyAndLease
                } else {
                    findViewById<TextView>(R.id.buyAndLeaseMsgCountTv).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(it.data.lawyer) && "0" != it.data.lawyer) {
                    findViewById<TextView>(R.id.lawyerMsgCountTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.lawyerMsgCountTv).text = it.data.lawyer
                } else {
                    findViewById<TextView>(R.id.lawyerMsgCountTv).visibility = View.GONE
                }
            }
        }
    }

    fun getData() {
        // Takes a ticket before launching. Example: switching to lawyer (ticket 2) and then
        // provider (ticket 3) makes the late lawyer response see 2 != 3 and return without
        // touching any adapter or the view state.
        val request = ++dataRequest
        when(msgType) {
            0 -> {  //房源消息
                // House messages with an empty formShape: the whole list is replaced (clear, then
                // add) and the MultiStateView shows CONTENT or EMPTY by row count. A null result
                // keeps the previous rows and state.
                uiScope.launch {
                    val houseActiveData =
                        executeRequest(UserDataHelp.houseActiveMsgData(page, limit, formShape, "message"))
                    if (request != dataRequest) return@launch
                    houseActiveData?.let {
                        mMainHouseAdapter.clear()
                        mMainHouseAdapter.add(houseActiveData.data)
                        if (houseActiveData.data.size > 0) {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.CONTENT
                            )
                        } else {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.EMPTY
                            )
                        }
                    }
                }
            }
            // The lawyer and provider tabs call the same endpoint and differ only by applyType,
            // which the click handler sets before this runs; rows come from data.housingDTO.
            1 -> {
                uiScope.launch {
                    val mMyAttorneyData =
                        executeRequest(
                            UserDataHelp.fidAllMsgData(
                                page.toString(),
                                limit,
                                applyType,
                                "message"
                            )
                        )
                    if (request != dataRequest) return@launch
                    mMyAttorneyData?.let {
                        mMyAttorneyAdapter.clear()
                        mMyAttorneyAdapter?.add(it.data.housingDTO)
                        if (it.data.housingDTO.size > 0) {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.CONTENT
                            )
                        } else {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.EMPTY
                            )
                        }
                    }
                }
            }
            // Same request as the lawyer tab, with applyType facilitator, filling the provider
            // adapter instead.
            2 -> {
                uiScope.launch {
                    val mServiceData =
                        executeRequest(
                            UserDataHelp.fidAllMsgData(
                                page.toString(),
                                limit,
                                applyType,
                                "message"
                            )
                        )
                    if (request != dataRequest) return@launch
                    mServiceData?.let {
                        mServiceFragmentRcAdapter!!.clear()
                        mServiceFragmentRcAdapter?.add(it.data.housingDTO)
                        if (it.data.housingDTO.size > 0) {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.CONTENT
                            )
                        } else {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.EMPTY
                            )
                        }
                    }
                }
            }
            // Same endpoint as the house tab, but with formShape buyAndLease, and it fills the
            // tenant-needs adapter.
            3 -> {
                uiScope.launch {
                    val houseActiveData =
                        executeRequest(
                            UserDataHelp.houseActiveMsgData(
                                page,
                                limit,
                                formShape,
                                "message"
                            )
                        )
                    if (request != dataRequest) return@launch
                    houseActiveData?.let {
                        mQiuFangAdapter.clear()
                        mQiuFangAdapter.add(houseActiveData.data)
                        if (houseActiveData.data.size > 0) {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.CONTENT
                            )
                        } else {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.EMPTY
                            )
                        }
                    }
                }
            }
            // Function messages take no paging or filter arguments and fill mMessageAdapter.
            4 -> {
                uiScope.launch {
                    val informationListData = executeRequest(UserDataHelp.toInformationListData())
                    if (request != dataRequest) return@launch
                    informationListData?.let {
                        mMessageAdapter.clear()
                        mMessageAdapter.add(informationListData.data)
                        if (it.data.size>0) {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.CONTENT
                            )
                        } else {
                            findViewById<MultiStateView>(R.id.mMultiStateViews02).setViewState(
                                MultiStateView.ViewState.EMPTY
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The one RecyclerView swaps its adapter on every switch, and the matching listener is set
     * again each time. A row click opens that tab's detail screen with the row id as the "id"
     * extra; a null row passes a null id.
     */
    fun initMessageRc() {
        findViewById<RecyclerView>(R.id.mMessageRc).layoutManager = LinearLayoutManager(this)
        when(msgType) {
            0 -> {  //房源消息
                findViewById<RecyclerView>(R.id.mMessageRc).adapter = mMainHouseAdapter
                mMainHouseAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<HouseDataBean>() {
                    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean?) {
                        super.onItemClick(holder, data)
                        val intent = Intent(context, HouseDetailsActivity::class.java)
                        intent.putExtra("id", data?.id)
                        startActivity(intent)
                    }
                })
            }
            // Lawyer rows open AttorneyDetailsActivity. Provider rows in case 2 use the same
            // HousingDTOBean type but open ServicePersonInformationActivity.
            1 -> {
                findViewById<RecyclerView>(R.id.mMessageRc).adapter = mMyAttorneyAdapter
                mMyAttorneyAdapter.setListener(object :
                    SimpleRecyclerAdapter.AdapterListenerImpl<AllServiceBeans.HousingDTOBean>() {
                    override fun onItemClick(
                        holder: SimpleRecyclerAdapter.ViewHolder<*>?,
                        data: AllServiceBeans.HousingDTOBean?
                    ) {
                        super.onItemClick(holder, data)
                        val intent = Intent(context, AttorneyDetailsActivity::class.java)
                        intent.putExtra("id", data?.id)
                        startActivity(intent)
                    }
                })
            }
            2 -> {
                findViewById<RecyclerView>(R.id.mMessageRc).adapter = mServiceFragmentRcAdapter
                mServiceFragmentRcAdapter!!.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<AllServiceBeans.HousingDTOBean>() {
                    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: AllServiceBeans.HousingDTOBean?) {
                        super.onItemClick(holder, data)
                        val intent = Intent(context, ServicePersonInformationActivity::class.java)
                        intent.putExtra("id", data?.id)
                        startActivity(intent)
                    }
                })
            }
            // Tenant-need rows are HouseDataBean like house rows but open QiufangDetailsActivity.
            3 -> {
                findViewById<RecyclerView>(R.id.mMessageRc).adapter = mQiuFangAdapter
                mQiuFangAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<HouseDataBean>() {
                    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: HouseDataBean?) {
                        super.onItemClick(holder, data)
                        val intent = Intent(context, QiufangDetailsActivity::class.java)
                        intent.putExtra("id", data?.id)
                        startActivity(intent)
                    }
                })
            }
            // Function-message rows open MyMessageInForActivity.
            4 -> {
                findViewById<RecyclerView>(R.id.mMessageRc).adapter = mMessageAdapter
                mMessageAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<InformationBeans>() {
                    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: InformationBeans?) {
                        super.onItemClick(holder, data)
                        val intent = Intent(context, MyMessageInForActivity::class.java)
                        intent.putExtra("id", data?.id)
                        startActivity(intent)
                    }
                })
            }
        }
    }

    /**
     * Marks the house label as selected to match the starting msgType of 0; onClick later clears
     * it along with the others.
     */
    fun initSelect() {
        findViewById<TextView>(R.id.action_msg_house_tv).isSelected = true
    }

    /**
     * All five labels are deselected first and the chosen one is reselected, so one label stays
     * marked after a tab click. Back finishes the activity and returns before any reload.
     */
    override fun onClick(p0: View?) {
        findViewById<TextView>(R.id.action_msg_house_tv).isSelected = false
        findViewById<TextView>(R.id.action_msg_lawyer_tv).isSelected = false
        findViewById<TextView>(R.id.action_msg_service_tv).isSelected = false
        findViewById<TextView>(R.id.action_msg_visitor_tv).isSelected = false
        findViewById<TextView>(R.id.action_msg_function_tv).isSelected = false
        when(p0?.id) {
            R.id.back -> {
                finish()
                return
            }
            // formShape is reset here and set on the tenant tab because both tabs share
            // houseActiveMsgData; without the reset the house tab would keep buyAndLease from an
            // earlier visit.
            R.id.action_msg_house -> {
                titleTv.text = "房源消息"
                msgType = 0
                formShape = ""
                findViewById<TextView>(R.id.action_msg_house_tv).isSelected = true
            }
            // applyType is the only argument that tells the lawyer request apart from the provider
            // request.
            R.id.action_msg_lawyer -> {
                titleTv.text = "律师消息"
                msgType = 1
                applyType = "lawyer"
                findViewById<TextView>(R.id.action_msg_lawyer_tv).isSelected = true
            }
            R.id.action_msg_service -> {
                titleTv.text = "服务商消息"
                msgType = 2
                applyType = "facilitator"
                findViewById<TextView>(R.id.action_msg_service_tv).isSelected = true
            }
            R.id.action_msg_visitor -> {
                titleTv.text = "房客需求"
                msgType = 3
                formShape = "buyAndLease"
                findViewById<TextView>(R.id.action_msg_visitor_tv).isSelected = true
            }
            // Function messages leave formShape and applyType unchanged, since their request uses
            // neither.
            R.id.action_msg_function -> {
                titleTv.text = "功能消息"
                msgType = 4
                findViewById<TextView>(R.id.action_msg_function_tv).isSelected = true
            }
        }
        // The adapter swap comes before the load, so getData's clear and add land on the adapter
        // now shown.
        initMessageRc()
        getData()
    }


    /**
     * Mirrors onClick for menu items with the same ids but leaves label selection alone; returning
     * true lets the BottomNavigationView show the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_msg_house -> {
                titleTv.text = "房源消息"
                msgType = 0
                formShape = ""
            }
            R.id.action_msg_lawyer -> {
                titleTv.text = "律师消息"
                msgType = 1
                applyType = "lawyer"
            }
            R.id.action_msg_service -> {
                titleTv.text = "服务商消息"
                msgType = 2
                applyType = "facilitator"
            }
            R.id.action_msg_visitor -> {
                titleTv.text = "房客需求"
                msgType = 3
                formShape = "buyAndLease"
            }
            R.id.action_msg_function -> {
                titleTv.text = "功能消息"
                msgType = 4
            }
        }
        initMessageRc()
        getData()
        return true
    }


    /**
     * collectType "1" means the house is followed, so a cancel is sent; any other value sends a
     * follow. The row is captured before the request and located again afterwards with
     * indexOfItem, because a reload may have replaced the list meanwhile. If the row is gone
     * (index -1), the result is dropped; otherwise only that row's collectType flips and only that
     * row is redrawn.
     */
    override fun onHouseAttention(pos: Int, superId: String, collectType: String) {
        // getOrNull gives null for an out-of-range pos instead of throwing.
        val item = mMainHouseAdapter.mDataList.getOrNull(pos)
        if (collectType == "1") {
            uiScope.launch {
                executeRequest(UserDataHelp.toCancelAttention(superId, "keep"))?.let {
                    toast("已取消关注")
                    val index = mMainHouseAdapter.indexOfItem(item)
                    if (index < 0) return@let
                    mMainHouseAdapter.mDataList[index].collectType = "0"
                    mMainHouseAdapter.notifyItemChanged(index)
                }
            }
        } else {
            uiScope.launch {
                executeRequest(UserDataHelp.toAttention(superId, "house"))?.let {
                    toast("已关注")
                    val index = mMainHouseAdapter.indexOfItem(item)
                    if (index < 0) return@let
                    mMainHouseAdapter.mDataList[index].collectType = "1"
                    mMainHouseAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Likes use the same capture-and-relocate pattern as onHouseAttention, and giveType "1" sends
     * an unlike. The count is adjusted locally without refetching: giveCount 5 becomes 4 after an
     * unlike or 6 after a like.
     */
    override fun onHouseZan(pos: Int, superId: String, giveType: String) {
        val item = mMainHouseAdapter.mDataList.getOrNull(pos)
        if (giveType == "1") {
            uiScope.launch {
                executeRequest(UserDataHelp.toCancelZan(superId, "housing"))?.let {
                    toast("已取消点赞")
                    val index = mMainHouseAdapter.indexOfItem(item)
                    if (index < 0) return@let
                    mMainHouseAdapter.mDataList[index].apply { this.giveType = "0"; this.giveCount -= 1 }
                    mMainHouseAdapter.notifyItemChanged(index)
                }
            }
        } else {
            uiScope.launch {
                executeRequest(UserDataHelp.toZan(superId, "housing"))?.let {
                    toast("已点赞")
                    val index = mMainHouseAdapter.indexOfItem(item)
                    if (index < 0) return@let
                    mMainHouseAdapter.mDataList[index].apply { this.giveType = "1"; this.giveCount += 1 }
                    mMainHouseAdapter.notifyItemChanged(index)
                }
            }
        }
    }


    /**
     * Follow callback from the provider adapter, using the same pattern as onHouseAttention but on
     * attentionType and with the type facilitator for a new follow. The ?: -1 turns a missing
     * adapter into the same skip as a missing row.
     */
    override fun onAttention(pos: Int, superId: String, collectType: String) {
        val item = mServiceFragmentRcAdapter?.mDataList?.getOrNull(pos)
        if (collectType == "1") {
            uiScope.launch {
                executeRequest(UserDataHelp.toCancelAttention(superId, "keep"))?.let {
                    toast("已取消关注")
                    val index = mServiceFragmentRcAdapter?.indexOfItem(item) ?: -1
                    if (index < 0) return@let
                    mServiceFragmentRcAdapter?.mDataList?.get(index)?.attentionType = "0"
                    mServiceFragmentRcAdapter?.notifyItemChanged(index)
                }
            }
        } else {
            uiScope.launch {
                executeRequest(UserDataHelp.toAttention(superId, "facilitator"))?.let {
                    toast("已关注")
                    val index = mServiceFragmentRcAdapter?.indexOfItem(item) ?: -1
                    if (index < 0) return@let
                    mServiceFragmentRcAdapter?.mDataList?.get(index)?.attentionType = "1"
                    mServiceFragmentRcAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Like callback from the provider adapter, sending the type attorney; giveType and giveCount
     * change as in onHouseZan.
     */
    override fun onZan(pos: Int, superId: String, giveType: String) {
        val item = mServiceFragmentRcAdapter?.mDataList?.getOrNull(pos)
        if (giveType == "1") {
            uiScope.launch {
                executeRequest(UserDataHelp.toCancelZan(superId, "attorney"))?.let {
                    toast("已取消点赞")
                    mServiceFragmentRcAdapter?.let {
                        val index = it.indexOfItem(item)
                        // This return@let leaves the inner let over the adapter, so the update is
                        // skipped when the row is no longer in the list.
                        if (index < 0) return@let
                        it.mDataList[index].apply { this.giveType = "0"; this.giveCount -= 1 }
                        it.notifyItemChanged(index)
                    }
                }
            }
        } else {
            uiScope.launch {
                executeRequest(UserDataHelp.toZan(superId, "attorney"))?.let {
                    toast("已点赞")
                    mServiceFragmentRcAdapter?.let {
                        val index = it.indexOfItem(item)
                        if (index < 0) return@let
                        it.mDataList[index].apply { this.giveType = "1"; this.giveCount += 1 }
                        it.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Created on first use and reused, so each addWX only updates the dialog's code before showing
     * it again.
     */
    val mWXDialog by lazy { WXDialog(this, this) }

    /**
     * Puts the row's weiXin value into the shared dialog before showing it, so the dialog shows
     * the most recently tapped row.
     */
    override fun addWX(data: AllServiceBeans.HousingDTOBean) {
        mWXDialog.setCode(data.weiXin)
        mWXDialog.show()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    override fun toPhone(data: AllServiceBeans.HousingDTOBean) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.phone))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Opens the chat screen through TheBaseProvider with the row's phone, name, user id and row
     * id; the "lawyer" and 1 arguments are the same for every call.
     */
    override fun toIm(data: AllServiceBeans.HousingDTOBean) {
        TheBaseProvider.showImActive(this, data.phone, data.name, data.userId, data.id, "lawyer", 1)
    }

    /**
     * OnCopyListener callback: puts the text on the system clipboard as plain text, replacing what
     * was there, then confirms with a toast.
     */
    override fun copy(str: String) {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Label", str))
        toast("复制成功")
    }

    /**
     * Cancelling before super.onDestroy stops any pending coroutine from resuming and updating
     * views of a destroyed activity.
     */
    override fun onDestroy() {
        uiScope.cancel()
        super.onDestroy()
    }
}
