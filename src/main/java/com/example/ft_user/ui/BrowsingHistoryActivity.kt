/*
 * Shows three vertical lists on one screen (house listings, service people and attorneys), each
 * backed by its own adapter, plus a back control and a clear control that opens a confirmation
 * dialog. initContentLayoutId names the layout, and initData sets the title, wires both clicks and
 * gives each RecyclerView a linear layout manager and its adapter. The activity is the click
 * listener for both controls, the dialog's listener and the callback target for all three
 * adapters.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_user.R
import com.example.ft_user.adapter.AttentionAttorneyAdapter
import com.example.ft_user.adapter.AttentionHouseResourceAdapter
import com.example.ft_user.adapter.ServicePersonAdapter
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.AllTypeBeans
import com.example.lib_base.dialog.InforShowDialog

class BrowsingHistoryActivity : BaseActivity(), View.OnClickListener,
    InforShowDialog.OnBaseDialogClickListener, AttentionHouseResourceAdapter.OnHouseAdapterChangeListener,
    ServicePersonAdapter.OnServiceChangeListener, AttentionAttorneyAdapter.OnAttentionAttorneyListener {

    /**
     * Views are looked up lazily on first access, so they must not be read before the layout from
     * initContentLayoutId is set on the activity.
     */
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    /**
     * Each adapter gets this activity for both constructor arguments, because the activity
     * implements that adapter's listener interface.
     */
    val mAttentionHouseResourceAdapter: AttentionHouseResourceAdapter by lazy { AttentionHouseResourceAdapter(this, this) }
    val mServicePersonAdapter: ServicePersonAdapter by lazy { ServicePersonAdapter(this, this) }
    val mAttentionAttorneyAdapter: AttentionAttorneyAdapter by lazy { AttentionAttorneyAdapter(this, this) }

    /**
     * Built on the first tap of the clear control and reused after that, with this activity passed
     * as its listener.
     */
    val clearAll: InforShowDialog by lazy {
        InforShowDialog(
            this,
            "确定清空所有浏览吗?",
            this
        )
    }

    override fun initContentLayoutId(): Int {
        return R.layout.activity_browsing_history
    }

    override fun initData() {
        super.initData()
        titleTv.setText("我的浏览")
        back.setOnClickListener(this)
        // The clear control is looked up directly instead of through a lazy property, since it is
        // needed only to register the listener.
        findViewById<RelativeLayout>(R.id.clear).setOnClickListener(this)
        initHousingResourceRc()
        initServicePersonRc()
        initAttorneyRc()
    }

    fun initHousingResourceRc() {
        findViewById<RecyclerView>(R.id.mHousingResourceRc).apply {
            layoutManager = LinearLayoutManager(this@BrowsingHistoryActivity)
            adapter = mAttentionHouseResourceAdapter
        }
    }

    fun initServicePersonRc() {
        findViewById<RecyclerView>(R.id.mServicePersonRc).apply {
            layoutManager = LinearLayoutManager(this@BrowsingHistoryActivity)
            adapter = mServicePersonAdapter
        }
    }

    fun initAttorneyRc() {
        findViewById<RecyclerView>(R.id.mAttorneyRc).apply {
            layoutManager = LinearLayoutManager(this@BrowsingHistoryActivity)
            adapter = mAttentionAttorneyAdapter
        }
    }

    /**
     * Dispatches by view id, and any id other than clear or back is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.clear -> {
                clearAll.show()
            }
            R.id.back -> {
                finish()
            }
        }
    }

    override fun onBaseDialogClick() {
    }

    override fun onHouseAttention(pos: Int, superId: String, collectType: String) {
    }

    override fun onHouseZan(pos: Int, superId: String, giveType: String) {
    }

    override fun onAttention(pos: Int, superId: String, collectType: String) {
    }

    override fun onZan(pos: Int, superId: String, giveType: String) {
    }

    override fun onToIm(data: AllTypeBeans.LawyerBean) {
    }

    override fun onAddWX(wx: String) {
    }
}
