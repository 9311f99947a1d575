/*
 * Shows the current user's published house requests, one row each, with sold-out, modify and
 * delete buttons. Each button passes the row's position and bean to one listener that the adapter
 * hands to every holder. The row's type label is worked out from formShape.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.ft_user.bean.MyHousesBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class DealHouseAdapter(val mOnPublishDealHouseSaleStateChangeListener: OnPublishDealHouseSaleStateChangeListener) :
        SimpleRecyclerAdapter<MyHousesBeans>() {

    override fun getItemViewType(position: Int, data: MyHousesBeans?): Int =
            R.layout.deal_house_items

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<MyHousesBeans> =
            ViewHolder(root, mOnPublishDealHouseSaleStateChangeListener)

    class ViewHolder<T>(
            root: View,
            val mOnPublishDealHouseSaleStateChangeListener: OnPublishDealHouseSaleStateChangeListener
    ) : SimpleRecyclerAdapter.ViewHolder<MyHousesBeans>(root) {
        val mSoldOut by lazy { root.findViewById<RelativeLayout>(R.id.mSoldOut) }
        val mModification by lazy { root.findViewById<RelativeLayout>(R.id.mModification) }
        val mDelete by lazy { root.findViewById<RelativeLayout>(R.id.mDelete) }
        val nameTv by lazy { root.findViewById<TextView>(R.id.nameTv) }
        val typeTv by lazy { root.findViewById<TextView>(R.id.typeTv) }
        val icon by lazy { root.findViewById<ImageView>(R.id.icon) }
        override fun onBind(data: MyHousesBeans) {
            // The click handlers are set again on each bind so their closures hold the current
            // bean. layoutPosition is read when the click happens, not when the row is bound.
            mSoldOut.setOnClickListener {
                mOnPublishDealHouseSaleStateChangeListener.onSoldOut(layoutPosition, data)
            }
            mModification.setOnClickListener {
                mOnPublishDealHouseSaleStateChangeListener.onModification(layoutPosition, data)
            }
            mDelete.setOnClickListener {
                mOnPublishDealHouseSaleStateChangeListener.onDelete(layoutPosition, data)
            }
            nameTv.text = data.username
            // Only "lease" and "buy" set the label; any other formShape leaves typeTv with the
            // text it already had, which on a recycled row is the previous row's label.
            if (data.formShape.equals("lease")) {
                typeTv.text = "求租房源"
            } else if (data.formShape.equals("buy")) {
                typeTv.text = "求购房源"
            }
            icon.loadImage(data.addUserHead)
        }
    }

    /**
     * Each callback receives the adapter position at click time together with the bound bean.
     */
    interface OnPublishDealHouseSaleStateChangeListener {
        fun onSoldOut(pos: Int, data: MyHousesBeans)
        fun onModification(pos: Int, data: MyHousesBeans)
        fun onDelete(pos: Int, data: MyHousesBeans)
    }

}
