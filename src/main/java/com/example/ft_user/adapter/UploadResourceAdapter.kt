/*
 * Shows a list of image address strings, loading each one into the single image view of its row.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.ImageView
import com.example.ft_user.R
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class UploadResourceAdapter : SimpleRecyclerAdapter<String>() {
    /**
     * Every position uses the same layout id as its view type.
     */
    override fun getItemViewType(position: Int, data: String): Int {
        //用于区分 ViewHolder 类型的回调方法。
        return R.layout.user_upload_rc_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<String> {
        return ViewHolder<String>(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<String>(root) {
        val icon by lazy { root.findViewById<ImageView>(R.id.icon) }
        /**
         * The bound string is passed unchanged to loadImage.
         */
        override fun onBind(data: String) {
            loadImage(icon,data)
        }
    }
}
