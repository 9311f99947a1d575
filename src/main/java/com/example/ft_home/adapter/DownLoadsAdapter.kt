/*
 * Shows a list of DownBeans as rows of the down_load_layout_items layout, each row displaying only
 * the bean's file name.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.DownBeans
import com.example.lib_base.widget.SimpleRecyclerAdapter

class DownLoadsAdapter : SimpleRecyclerAdapter<DownBeans>() {

    /**
     * The item is not read here, so a null item still gets the same layout id and every row has
     * one view type.
     */
    override fun getItemViewType(position: Int, data: DownBeans?): Int {
        return R.layout.down_load_layout_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<DownBeans> {
       return ViewHolder<DownBeans>(root)
    }

    class ViewHolder<T>(root: View): SimpleRecyclerAdapter.ViewHolder<DownBeans>(root) {
        /**
         * The title view is found once, on its first use in onBind, then reused.
         */
        val tv by lazy { root.findViewById<TextView>(R.id.titleTvs) }
        override fun onBind(data: DownBeans) {
            tv.text = data.fileName
        }


    }

}
