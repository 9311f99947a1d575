/*
 * Shows a list of plain strings, one per row of a single layout, with each string placed in a
 * TextView. The tag image is shown only on the row bound at position 0 and is hidden on every
 * other row.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.ft_home.R
import com.example.lib_base.ext.setVisible
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 * @Description:最近定位 Adapter
 */

class ReacentAddressAdapter: SimpleRecyclerAdapter<String>(){
    override fun getItemViewType(position: Int, data: String): Int {
        return R.layout.reacent_address_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<String> {
        return ViewHolder(root)
    }

    class ViewHolder<T>(root: View): SimpleRecyclerAdapter.ViewHolder<String>(root) {

        /**
         * Both views are found lazily on first use and then cached for the holder.
         */
        val tagIv by lazy { root.findViewById<ImageView>(R.id.tagIv)}
        val cityNameTv by lazy { root.findViewById<TextView>(R.id.cityNameTv) }
        override fun onBind(data: String) {
            cityNameTv.text = data
            // layoutPosition is read at bind time. The else branch matters because a recycled row
            // that once sat at position 0 would otherwise keep the tag visible.
            if (layoutPosition == 0) {
                tagIv.setVisible(true)
            } else {
                tagIv.setVisible(false)
            }
        }
    }
}
