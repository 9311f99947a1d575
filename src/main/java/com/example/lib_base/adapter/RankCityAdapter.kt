/*
 * Displays the city names inside one address group as plain text rows with no selection state;
 * RankAddress fills it and supplies the click listener.
 */
package com.example.lib_base.adapter

import android.view.View
import android.widget.TextView

import com.example.lib_base.R
import com.example.lib_base.address.AddressBeans
import com.example.lib_base.widget.SimpleRecyclerAdapter

class RankCityAdapter : SimpleRecyclerAdapter<AddressBeans.CityBean.ListBean>() {
    override fun getItemViewType(position: Int, data: AddressBeans.CityBean.ListBean?): Int =
        R.layout.rank_city_items

    override fun onCreateViewHolder(
        root: View,
        viewType: Int
    ): ViewHolder<AddressBeans.CityBean.ListBean> {
        return RankCityAdapter.ViewHolder<AddressBeans.CityBean.ListBean>(root)
    }

    class ViewHolder<T>(root: View) :
        SimpleRecyclerAdapter.ViewHolder<AddressBeans.CityBean.ListBean>(root) {
        /**
         * Looked up once on the first bind and reused each time the holder is bound again.
         */
        val cityTv: TextView by lazy { root.findViewById<TextView>(R.id.cityTv) }

        override fun onBind(data: AddressBeans.CityBean.ListBean) {
            cityTv.text = data.name
        }
    }
}
