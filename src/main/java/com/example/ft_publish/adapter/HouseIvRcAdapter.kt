/*
 * Shows a list of image strings with one ImageView per row. The base SimpleRecyclerAdapter picks
 * the single row layout and calls onBind for each position.
 */
package com.example.ft_publish.adapter

import android.view.View
import android.widget.ImageView
import com.example.ft_publish.R
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class HouseIvRcAdapter : SimpleRecyclerAdapter<String>() {
    override fun getItemViewType(position: Int, data: String): Int =R.layout.house_iv_items_layout
    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<String> = ViewHolder(root)
    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<String>(root) {
        val houseIv by lazy { root.findViewById<ImageView>(R.id.houseIv) }
        override fun onBind(data: String) {
           // This runs on every bind, recycled rows included, with that row's string.
           houseIv.loadImage(data)
        }

    }
}
