/*
 * Renders menu entries as text rows in their own price_adapter_items layout, coloring the selected
 * entry differently from the rest.
 */
package com.example.lib_base.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.example.lib_base.R
import com.example.lib_base.menu_view.MenuDataBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class PriceViewAdapter : SimpleRecyclerAdapter<MenuDataBean>() {

    override fun getItemViewType(position: Int, data: MenuDataBean?): Int = R.layout.price_adapter_items

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<MenuDataBean> {
        return ViewHolder<MenuDataBean>(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<MenuDataBean>(root) {
        val titles: TextView by lazy { root.findViewById<TextView>(R.id.titles) }
        override fun onBind(data: MenuDataBean) {
            titles.text = data.name
            // With isSelect true the row gets #FF7934, otherwise #333333; setting a color in both
            // cases also resets rows reused after showing a selected item.
            if (data.isSelect) {
                titles.setTextColor(Color.parseColor("#FF7934"))
            } else {
                titles.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

}
