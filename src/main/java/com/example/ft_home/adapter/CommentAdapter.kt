/*
 * Binds each comment bean into a row of the comment_items layout, showing the commenter's avatar,
 * user name and comment text. The adapter gives every position one layout, and its holder looks up
 * the three views lazily and fills them in onBind.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.ft_home.R
import com.example.lib_base.beans.CommentDataBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class CommentAdapter : SimpleRecyclerAdapter<CommentDataBeans>() {

    /**
     * The same layout id is returned for every position, so all rows share one view type.
     */
    override fun getItemViewType(position: Int, data: CommentDataBeans): Int {
        return R.layout.comment_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<CommentDataBeans> {
       return ViewHolder<CommentDataBeans>(root)
    }

    class ViewHolder<T>(root: View): SimpleRecyclerAdapter.ViewHolder<CommentDataBeans>(root) {
        /**
         * Each view is found on first access and then cached, so a recycled holder calls
         * findViewById only once per view.
         */
        val icon by lazy { root.findViewById<ImageView>(R.id.icon) }
        val name by lazy { root.findViewById<TextView>(R.id.name) }
        val content by lazy { root.findViewById<TextView>(R.id.content) }
        override fun onBind(data: CommentDataBeans) {
            // A null avatar is never dereferenced: loadImage gets an empty string instead, and the
            // !! below runs only after this check.
            if (data.addUserHead == null) {
                icon.loadImage("")
            }else {
                icon.loadImage(data.addUserHead!!)
                Glide.with(icon.context).load(data.addUserHead).into(icon)
            }
            name.text = data.addUsername
            content.text = data.content
        }
    }

}
