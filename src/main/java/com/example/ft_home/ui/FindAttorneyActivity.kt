/*
 * Shows a filterable list of lawyers together with two fee calculators, one for a sale and one for
 * a rental. initData wires the clicks and text watchers, sets up the list and the refresh layout,
 * and then calls getData. getData fetches on the main coroutine scope, appends the returned rows
 * to the adapter and replaces the fee parameters. It then re-runs both calculators and renders the
 * returned text as HTML. The region filter and pull-to-refresh reset page and clear the adapter
 * before loading again, and the scope is cancelled in onDestroy.
 */
package com.example.ft_home.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_home.R
import com.example.ft_home.adapter.MyAttorneyAdapter
import com.example.ft_home.beans.AllServiceBeans
import com.example.ft_home.dialog.WXDialog
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.utils.ShowAddressUtil2
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as the callback target for view clicks, the address picker, refresh events, per-row actions
 * from the adapter and the copy action of the dialog.
 */
class FindAttorneyActivity : BaseActivity(), View.OnClickListener, ShowAddressUtil2.OnAddressSelectListener2,
    OnRefreshListener, OnRefreshLoadMoreListener, MyAttorneyAdapter.OnLawyerListener , WXDialog.OnCopyListener {
    override fun initContentLayoutId(): Int {
        return R.layout.activity_find_attorney
    }

    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    /**
     * The adapter is built with this activity, and its rows are filled only by getData's replies.
     */
    val mMyAttorneyAdapter by lazy { MyAttorneyAdapter(this) }
    var context: FindAttorneyActivity = this;
    /**
     * Sent as a string to each request; the reload paths in this class set it back to 1 before
     * calling getData.
     */
    var page = 1;
    var allCount = 0;

    /**
     * These filter values are passed unchanged to DataHelper.fidAllData on every load; only
     * userAddress is changed in this class, by onAddressSelect.
     */
    var limit = "10";
    var applyType = "lawyer";
    var favorable = "";//状态
    var userAddress = "";//区域
    var serveKind = "";//服务类型
    var userId = "";  //用户id
    private val scope = MainScope()
    // Raised on each load so that replies to earlier loads are dropped.
    private var loadGeneration = 0

    override fun initData() {
        super.initData()

        titleTv.text = "律师"

        back.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.qyLayout).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.mDB).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mDBNot).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.mDB2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mDBNot2).setOnClickListener(this)

        //买卖费用
        findViewById<EditText>(R.id.buysell_percent_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                initSellBuy()
            }
        })
        //租房费用
        findViewById<EditText>(R.id.broker_percent_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                initBroker()
            }
        })

        //律师列表
        initAttorneyRc()

        initRefresh()
        getData()

    }

    /**
     * Defaults used until the first reply overwrites dealAge and deal; isMMDb decides whether
     * dealAge is added to the sale total.
     */
    var dealAge = 2000.0//律师加价金额
    var deal = 0.5//费用比例
    var isMMDb = true;

    /**
     * Blank input counts as 0, and the fee is input × 100 × deal, so an input of 3 with deal 0.5
     * gives 150. With isMMDb true the total is 2000.0 + 150 = 2150.0, which %s prints as "2150.0";
     * otherwise the total shows only the fee. Input that toFloat cannot parse, such as a lone ".",
     * throws, and the exception is logged, leaving the previous texts in place.
     */
    fun initSellBuy() {
        try {
            var temp = 0.0f
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.buysell_percent_et).text.toString())) {
                temp = findViewById<EditText>(R.id.buysell_percent_et).text.toString().toFloat()
            }
            val fee: Double = temp * (100 * deal)
            findViewById<TextView>(R.id.buysell_percent_hint_tv).text =
                String.format("费用比例${deal}%%,法律费用%d元", fee.toInt() )
            if (isMMDb) {
                findViewById<TextView>(R.id.buysell_percent_hint_count_tv).text =
                    String.format("委托律师助理代办%s元/套。费用总计：%s元", dealAge, dealAge.plus(fee.toInt()))
            } else {
                findViewById<TextView>(R.id.buysell_percent_hint_count_tv).text =
                    String.format("委托律师助理代办%s元/套。费用总计：%s元", dealAge, fee.toInt())
            }
        } catch (e: Exception) {
            loge("aassaas", "Exception is " + e.toString())
        }
    }

    var rentAge = 2000.0//律师加价金额
    var rent = 20.0//费用比例
    var isMMDb2 = true;

    /**
     * Same shape as initSellBuy, but the fee is input × rent / 100: an input of 3000 with rent 20
     * gives 600, and the total with isMMDb2 true is 2000.0 + 600 = 2600.0. The fee is truncated by
     * toInt before it is shown or added.
     */
    fun initBroker() {
        try {
            var temp = 0.0f
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.broker_percent_et).text.toString())) {
                temp = findViewById<EditText>(R.id.broker_percent_et).text.toString().toFloat()
            }
            val fee: Double = temp * rent / 100
            findViewById<TextView>(R.id.broker_percent_hint_tv).text =
                String.format("费用比例${rent}%%,法律费用%s元", fee.toInt())
            if (isMMDb2) {
                findViewById<TextView>(R.id.broker_percent_hint_count_tv).text =
                    String.format("委托律师助理代办%s元/套。费用总计：%s元", rentAge, rentAge.plus(fee.toInt()))
            } else {
                findViewById<TextView>(R.id.broker_percent_hint_count_tv).text =
                    String.format("委托律师助理代办%s元/套。费用总计：%s元", rentAge, fee.toInt())
            }
        } catch (e: Exception) {
            loge("aassaas", "Exception is " + e.toString())
        }
    }

    /**
     * Each call starts a new coroutine without cancelling earlier ones, so several requests can be
     * in flight; only the reply whose generation still matches is applied. A null result from
     * executeRequest leaves the list and texts unchanged.
     */
    fun getData() {
        val generation = ++loadGeneration
        scope.launch {
            val lawyersAll =
                DataHelper.fidAllData(page.toString(), limit, applyType, favorable, userAddress, serveKind, userId)
            executeRequest(lawyersAll)?.let {
                // Checked after the suspend point, because another load may have started while
                // this request was waiting.
                if (generation != loadGeneration) return@launch
                allCount = it.count
                // add appends, so callers that want a fresh list must clear the adapter first, as
                // onRefresh and onAddressSelect do.
                mMyAttorneyAdapter?.add(it.data.housingDTO)

                val lawyers = it.data.lawyers.content
                // Server values replace the fee parameters, and both calculators are re-run so
                // their hints reflect the new rates and any amounts already typed.
                dealAge = it.data.dealAge
                deal = it.data.deal
                rentAge = it.data.rentAge
                rent = it.data.rent
                initSellBuy()
                initBroker()
                // Html.fromHtml collapses plain newlines, so they are turned into breaks to keep
                // the line structure.
                val temp = lawyers.replace("\n", "<br/>");//换行符转为<br/>以便按Html显示
                // The flag-taking fromHtml overload exists only from API 24, and older devices use
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    findViewById<TextView>(R.id.contentssTv1).text =
                        Html.fromHtml(
                            temp,
                            Html.FROM_HTML_MODE_COMPACT
                        ) //for 24 api and more
                } else {
                    findViewById<TextView>(R.id.contentssTv1).text =
                        Html.fromHtml(temp)
                }

            }
        }
    }

    /**
     * Registers this activity for both pull-to-refresh and load-more events on the same layout.
     */
    fun initRefresh() {
        //初始化刷新
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout2).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout2).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout2).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout2).setOnRefreshLoadMoreListener(this);
    }

    fun initAttorneyRc() {
        findViewById<RecyclerView>(R.id.attorneyRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.attorneyRc).adapter = mMyAttorneyAdapter
        // A row click opens AttorneyDetailsActivity with the row's id under "id"; if data is null,
        // the extra is put as null.
        mMyAttorneyAdapter.setListener(object :
            SimpleRecyclerAdapter.AdapterListenerImpl<AllServiceBeans.HousingDTOBean>() {
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>,
                data: AllServiceBeans.HousingDTOBean?
            ) {
                super.onItemClick(holder, data)
               startActivity(Intent(context,AttorneyDetailsActivity::class.java).apply {
                   putExtra("id",data?.id)
               })
            }

        })
    }

    /**
     * Each fee option pair sets its flag, recomputes its total and swaps the two backgrounds, so
     * the chosen option gets the xq drawable and the other gets wxq.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.qyLayout -> {//地区选择

                // The picked region arrives later through onAddressSelect, which this activity
                // registers for here.
                ShowAddressUtil2.getInstance().showPickerView2(this)
                    .setOnAddressSelectListener2(this)
            }

            R.id.back -> {
                finish()
            }


            // mDB and mDBNot drive the sale calculator, while mDB2 and mDBNot2 drive the rental
            // one.
            R.id.mDB -> {
                this.isMMDb = true
                this.initSellBuy()
                findViewById<RelativeLayout>(R.id.mDBLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mmDBNotLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
            R.id.mDBNot -> {
                this.isMMDb = false
                this.initSellBuy()
                findViewById<RelativeLayout>(R.id.mDBLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                findViewById<RelativeLayout>(R.id.mmDBNotLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            }
            R.id.mDB2 -> {
                this.isMMDb2 = true
                this.initBroker()
                findViewById<RelativeLayout>(R.id.mDBLayout2)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mmDBNotLayout2)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
            R.id.mDBNot2 -> {
                this.isMMDb2 = false
                this.initBroker()
                findViewById<RelativeLayout>(R.id.mDBLayout2)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                findViewById<RelativeLayout>(R.id.mmDBNotLayout2)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            }
        }
    }

    /**
     * The label shows only the province, while the filter joins province and city with no
     * separator. The list reloads from the first page with the filter.
     */
    override fun onAddressSelect(province: String, city: String) {
        findViewById<TextView>(R.id.qyTvs).text = province
        userAddress = province + city//用户地址
        page = 1
        // Cleared before loading because getData appends rows instead of replacing them.
        mMyAttorneyAdapter.clear()
        getData()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator is closed at once, before the reload has returned, and the list is
        // then rebuilt from the first page.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout2).finishRefresh()
        page = 1
        mMyAttorneyAdapter.clear()
        getData()
    }

    override fun onDestroy() {
        // Cancelling before super stops a pending request from touching views after the activity
        // is torn down.
        scope.cancel()
        super.onDestroy()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout2).finishLoadMore()
    }

    /**
     * Created on first use and reused afterwards; this activity is passed in as the copy listener.
     */
    val mWXDialog by lazy {
        WXDialog(this, this)
    }

    /**
     * Sets the row's weiXin code on the shared dialog before showing it.
     */
    override fun addWX(data: AllServiceBeans.HousingDTOBean) {

        mWXDialog.setCode(data.weiXin)
        mWXDialog.show()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * involved; the new-task flag is added to the intent.
     */
    override fun toPhone(data: AllServiceBeans.HousingDTOBean) {
        var intent1 =
            Intent();
        val data1 = Uri.parse("tel:" + data.phone)
        intent1.setAction("android.intent.action.DIAL");
        intent1.data = data1;
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent1);
    }

    override fun toIm(data: AllServiceBeans.HousingDTOBean) {
    }

    /**
     * Called back from WXDialog; it puts the string on the system clipboard as plain text and
     * confirms with a toast.
     */
    override fun copy(str: String) {
        // 获取剪贴板管理器
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", str)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        toast("复制成功")
    }
}
