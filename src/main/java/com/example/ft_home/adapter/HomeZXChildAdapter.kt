/*
 * Shows a list of image strings, one per row, with each string drawn into a single ImageView with
 * rounded corners through ImageUtil.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.ImageView
import com.example.ft_home.R
import com.example.lib_base.utils.ImageUtil
import com.example.lib_base.widget.SimpleRecyclerAdapter

class HomeZXChildAdapter : SimpleRecyclerAdapter<String>() {
    override fun getItemViewType(position: Int, data: String?): Int {
        return R.layout.home_zx_child_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<String> {
        return ViewHolder(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<String>(root) {
        val iv by lazy { root.findViewById<ImageView>(R.id.iv) }

        override fun onBind(data: String) {
            // The string is passed unchanged to ImageUtil.loadRadiusImage with a corner value of
            // 14.
            ImageUtil.loadRadiusImage(data, 14, iv)

        }


    }


}
