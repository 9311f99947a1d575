/*
 * Shows the top-level map entries as single text rows, with the selected entry drawn in a
 * different text color, using the same map_layout_items row as CityAdapter.
 */
package com.example.lib_base.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.example.lib_base.R
import com.example.lib_base.menu_view.MapBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MapAdapter : SimpleRecyclerAdapter<MapBean.DataBean>() {
    override fun getItemViewType(position: Int, data: MapBean.DataBean): Int = R.layout.map_layout_items

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<MapBean.DataBean> {
        return MapAdapter.ViewHolder<MapBean.DataBean>(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<MapBean.DataBean>(root) {
        /**
         * The lookup runs on the first bind and is cached for the life of this holder, so later
         * binds skip findViewById.
         */
        val title: TextView by lazy { root.findViewById<TextView>(R.id.title) }
        override fun onBind(data: MapBean.DataBean) {
            title.text = data.name
            if (data.isSelect) {
                title.setTextColor(Color.parseColor("#FF7934"))
            } else {
                title.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

}
