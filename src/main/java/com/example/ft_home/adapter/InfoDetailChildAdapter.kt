/*
 * Shows a list of thumbnails, one per string source, each loaded with rounded corners. A tap on a
 * thumbnail is forwarded to the listener given at construction. The adapter hands that listener to
 * every holder it creates, so all items report through one callback, each with its own string.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.ImageView
import com.example.ft_home.R
import com.example.lib_base.utils.ImageUtil
import com.example.lib_base.widget.SimpleRecyclerAdapter

class InfoDetailChildAdapter(val mOnLawyerListener: OnInfoIvListener) :
    SimpleRecyclerAdapter<String>() {
    override fun getItemViewType(position: Int, data: String): Int {
        return R.layout.info_detail_child_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<String> {
        return ViewHolder<String>(root, mOnLawyerListener)
    }

    class ViewHolder<T>(root: View, val mOnLawyerListener: OnInfoIvListener) :
        SimpleRecyclerAdapter.ViewHolder<String>(root) {
        val iv by lazy { root.findViewById<ImageView>(R.id.iv) }
        override fun onBind(data: String) {
            ImageUtil.loadRadiusImage(data, 14, iv)
            // The click listener is replaced on each bind, so a recycled holder reports its
            // current string rather than an earlier item's.
            iv.setOnClickListener {
                mOnLawyerListener.openImageOrVideo(data)
            }
        }

    }

    /**
     * Receives the tapped item's string unchanged; how it is opened is up to the implementer.
     */
    interface OnInfoIvListener {
        fun openImageOrVideo(data: String)
    }
}
