/*
 * Shows a list of MenuDataBean items, one row layout per item, with each row's text set to the
 * item's name. getItemViewType returns the same layout id for every position, and
 * onCreateViewHolder wraps each inflated row in ViewHolder, whose onBind colours the text by
 * isSelect.
 */
package com.example.lib_base.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.example.lib_base.R
import com.example.lib_base.menu_view.MenuDataBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class SourcesViewAdapter : SimpleRecyclerAdapter<MenuDataBean>() {

    class ViewHolder<T> (root: View) : SimpleRecyclerAdapter.ViewHolder<MenuDataBean>(root) {

        val titles: TextView by lazy { root.findViewById<TextView>(R.id.titles) }

        override fun onBind(data: MenuDataBean) {
            titles.text = data.name
            // Both branches set a colour so that a recycled row that was selected before does not
            // keep its highlight when it is bound to an unselected item.
            if (data.isSelect) {
                titles.setTextColor(Color.parseColor("#FF7934"))
            } else {
                titles.setTextColor(Color.parseColor("#333333"))
            }
        }

    }

    override fun getItemViewType(position: Int, data: MenuDataBean): Int {
        return R.layout.sources_view_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<MenuDataBean> {
        return ViewHolder(root)
    }

}
