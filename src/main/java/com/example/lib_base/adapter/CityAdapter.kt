/*
 * Lists the cities of one map entry as single text rows and marks the selected city by text color.
 * The view type it returns is the map_layout_items layout, the same row used by MapAdapter and
 * RegionAdapter.
 */
package com.example.lib_base.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.example.lib_base.R
import com.example.lib_base.menu_view.MapBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class CityAdapter : SimpleRecyclerAdapter<MapBean.DataBean.CityBean>() {
    override fun getItemViewType(position: Int, data: MapBean.DataBean.CityBean): Int =
        R.layout.map_layout_items

    override fun onCreateViewHolder(
        root: View,
        viewType: Int
    ): ViewHolder<MapBean.DataBean.CityBean> {
        return CityAdapter.ViewHolder<MapBean.DataBean.CityBean>(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<MapBean.DataBean.CityBean>(
        root
    ) {
        val title: TextView by lazy { root.findViewById<TextView>(R.id.title) }
        override fun onBind(data: MapBean.DataBean.CityBean) {
            title.text = data.name
            // A selected city gets #FF7934 and all others #333333; both branches set a color on
            // every bind, so a recycled row never keeps the color of the item it showed before.
            if (data.isSelect) {
                title.setTextColor(Color.parseColor("#FF7934"))
            } else {
                title.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

}
