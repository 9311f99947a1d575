/*
 * Lists the user's invoices and lets them start issuing one. initData sets the title, the back
 * button and the list, then loads the data. onRestart reloads it, so coming back from another
 * screen refreshes the list. Each successful load clears and refills the adapter, then switches
 * the MultiStateView between content and empty. onMakeInvoice, the adapter callback this activity
 * implements, opens MakeInvoiceActivity with the record id only when billType is "0", and
 * otherwise shows a toast. Requests run in mainScope, which onDestroy cancels.
 */
package com.example.ft_user.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_user.R
import com.example.ft_user.adapter.MyInvoiceAdapter
import com.example.ft_user.bean.InvoiceListBean
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.network.executeRequest
import com.kennyc.view.MultiStateView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyInvoiceActivity : BaseActivity(), View.OnClickListener, MyInvoiceAdapter.OnMakeInvoiceListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy {findViewById<TextView>(R.id.title_tv) }
    val mMyInvoiceAdapter by lazy {
        MyInvoiceAdapter(this)
    }
    private val mainScope = MainScope()
    override fun initContentLayoutId() = R.layout.activity_my_invoice

    override fun initData() {
        super.initData()
        titleTv.text = "我的发票"
        back.setOnClickListener(this)
        initMyInvoiceRc()
        getData()
    }

    /**
     * onRestart runs when the activity returns from being stopped, for example after
     * MakeInvoiceActivity finishes. The reload then shows any invoice issued there.
     */
    override fun onRestart() {
        super.onRestart()
        getData()
    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }

    fun getData(){
        mainScope.launch {
            val request = executeRequest(UserDataHelp.suInvoiceListData())
            if(request is NetResult.Success){
                // Clearing is needed because getData runs again on every restart; without it, the
                // same invoices would be listed twice.
                mMyInvoiceAdapter.clear()
                mMyInvoiceAdapter.add(request.data)
                // An empty result switches to the EMPTY state. A failed request changes neither
                // the list nor the view state.
                if(request.data.size > 0){
                    findViewById<MultiStateView>(R.id.mMultiStateViews05).viewState = MultiStateView.ViewState.CONTENT
                } else {
                    findViewById<MultiStateView>(R.id.mMultiStateViews05).viewState = MultiStateView.ViewState.EMPTY
                }
            }
        }
    }

    fun initMyInvoiceRc(){
        findViewById<RecyclerView>(R.id.mMyInvoiceRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mMyInvoiceRc).adapter = mMyInvoiceAdapter
    }

    override fun onClick(v: View?) {
        finish()
    }

    override fun onMakeInvoice(data: InvoiceListBean) {
        // Only invoices with bill type "0" can still be issued
        if(data.billType == "0"){
            val intent = Intent(this, MakeInvoiceActivity::class.java)
            // The selected record's id is passed under the key "id".
            intent.putExtra("id", data.id)
            startActivity(intent)
        } else {
            // Any billType other than "0" is treated as already invoiced, so only a message is
            // shown.
            toast(this, "您已开票完成")
        }
    }
}
