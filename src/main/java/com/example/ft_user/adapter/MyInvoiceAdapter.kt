/*
 * Lists invoice records, each row showing the bean's title, money and addTime plus a status label
 * chosen from billType. Tapping the row's mMakeOutAnInvoiceLayout hands that row's bean to the
 * OnMakeInvoiceListener given to the constructor, so the action on tap is left to the caller.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_user.bean.InvoiceListBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MyInvoiceAdapter constructor(val mOnMakeInvoiceListener: OnMakeInvoiceListener) :
    SimpleRecyclerAdapter<InvoiceListBean>() {
    override fun getItemViewType(position: Int, data: InvoiceListBean?): Int {
        return R.layout.my_invoice_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<InvoiceListBean> {
        return ViewHolder(root, mOnMakeInvoiceListener)
    }

    class ViewHolder<T>(root: View, val mOnMakeInvoiceListener: OnMakeInvoiceListener) :
        SimpleRecyclerAdapter.ViewHolder<InvoiceListBean>(root) {
        val mMakeOutAnInvoiceLayout: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.mMakeOutAnInvoiceLayout)
        }
        val title:TextView by lazy {
            root.findViewById<TextView>(R.id.title)
        }
        val infor:TextView by lazy {
            root.findViewById<TextView>(R.id.infor)
        }
        val timess:TextView by lazy {
            root.findViewById<TextView>(R.id.timess)
        }
        val kaipiao:TextView by lazy {
            root.findViewById<TextView>(R.id.kaipiao)
        }

        override fun onBind(data: InvoiceListBean) {
            title.text=data.title
            infor.text=data.money
            timess.text=data.addTime
            // Only the exact string "0" picks the first label; every other billType value picks
            // the second.
            if(data.billType=="0"){
                kaipiao.text="开票"
            }else{
                kaipiao.text="已开票"
            }
            // The listener is set again on every bind, replacing the previous one, so a reused
            // holder reports the bean it currently shows.
            mMakeOutAnInvoiceLayout.setOnClickListener {
                mOnMakeInvoiceListener.onMakeInvoice(data)
            }
        }
    }

    interface OnMakeInvoiceListener {
        fun onMakeInvoice(data: InvoiceListBean)
    }
}
