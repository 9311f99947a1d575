/*
 * Builds a grouped address list in which each row shows a group's initial and a nested list of
 * that group's cities. Every row holder owns one RankCityAdapter and acts as its click listener,
 * so tapping a city passes its name straight to the OnAddressSelectListener given to the outer
 * adapter. The same listener object is handed to every holder.
 */
package com.example.lib_base.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lib_base.R
import com.example.lib_base.address.AddressBeans
import com.example.lib_base.widget.SimpleRecyclerAdapter

class RankAddress(val mOnAddressSelectListener: OnAddressSelectListener) :
    SimpleRecyclerAdapter<AddressBeans.CityBean>() {
    override fun getItemViewType(position: Int, data: AddressBeans.CityBean?): Int =
        R.layout.address_items

    override fun onCreateViewHolder(
        root: View,
        viewType: Int
    ): ViewHolder<AddressBeans.CityBean> {
        return RankAddress.ViewHolder<AddressBeans.CityBean>(root, mOnAddressSelectListener)
    }

    class ViewHolder<T>(
        root: View,
        val mOnAddressSelectListener: OnAddressSelectListener
    ) : SimpleRecyclerAdapter.ViewHolder<AddressBeans.CityBean>(root),
        SimpleRecyclerAdapter.AdapterListener<AddressBeans.CityBean.ListBean> {

        val rankTv: TextView by lazy { root.findViewById<TextView>(R.id.rankTv) }
        val rankCityRc: RecyclerView by lazy { root.findViewById<RecyclerView>(R.id.rankCityRc) }
        /**
         * Created once per holder, so a recycled holder reuses the same inner adapter for
         * whichever group it is bound to next.
         */
        val mRankCityAdapter by lazy { RankCityAdapter() }

        override fun onBind(data: AddressBeans.CityBean) {
            rankTv.text = data.initial
            rankCityRc.layoutManager = LinearLayoutManager(rankCityRc.context)
            rankCityRc.adapter = mRankCityAdapter
            // Clearing before adding keeps cities from the group this holder showed earlier out of
            // the new group's list.
            mRankCityAdapter.clear()
            mRankCityAdapter.add(data.list)
            mRankCityAdapter.setListener(this)
        }

        override fun onItemClick(
            holder: SimpleRecyclerAdapter.ViewHolder<*>?,
            data: AddressBeans.CityBean.ListBean
        ) {
            mOnAddressSelectListener.onAddressSelect(data.name)
        }

        override fun onItemLongClick(
            holder: SimpleRecyclerAdapter.ViewHolder<*>?,
            data: AddressBeans.CityBean.ListBean?
        ) {
        }

    }

    interface OnAddressSelectListener {
        fun onAddressSelect(data: String)
    }
}
