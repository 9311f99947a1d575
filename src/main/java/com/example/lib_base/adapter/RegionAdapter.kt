/*
 * Lists region entries in the shared map_layout_items row and highlights the selected region by
 * text color, the same way CityAdapter and MapAdapter treat their items.
 */
package com.example.lib_base.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.example.lib_base.R
import com.example.lib_base.menu_view.RegionBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class RegionAdapter : SimpleRecyclerAdapter<RegionBean>() {
    override fun getItemViewType(position: Int, data: RegionBean): Int = R.layout.map_layout_items

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<RegionBean> {
        return RegionAdapter.ViewHolder<RegionBean>(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<RegionBean>(root) {
        val title: TextView by lazy { root.findViewById<TextView>(R.id.title) }
        override fun onBind(data: RegionBean) {
            title.text = data.name
            // For example, a region with isSelect true is drawn in #FF7934 and one with false in
            // #333333; one branch or the other runs on every bind.
            if (data.isSelect) {
                title.setTextColor(Color.parseColor("#FF7934"))
            } else {
                title.setTextColor(Color.parseColor("#333333"))
            }
        }
    }
}
