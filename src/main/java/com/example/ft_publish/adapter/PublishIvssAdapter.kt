/*
 * Displays a list of image strings in rows that each hold one ImageView. The base
 * SimpleRecyclerAdapter supplies the row layout and calls onBind for each row.
 */
package com.example.ft_publish.adapter

import android.view.View
import android.widget.ImageView
import com.example.ft_publish.R
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class PublishIvssAdapter : SimpleRecyclerAdapter<String>() {
    override fun getItemViewType(position: Int, data: String): Int = R.layout.publish_ivs_layout_items
    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<String> = ViewHolder(root)
    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<String>(root) {
        val mIv by lazy { root.findViewById<ImageView>(R.id.mIv) }
        override fun onBind(data: String) {
            // The string is passed unchanged to loadImage on every bind, recycled rows included.
            mIv.loadImage(data)
        }

    }
}
