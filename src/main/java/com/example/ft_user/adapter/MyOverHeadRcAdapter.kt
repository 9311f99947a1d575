/*
 * Renders OverHeadBean items as titled rows, with one layout for every row and a background that
 * follows each item's isSelected flag. The adapter only reads the flag and does not toggle it or
 * refresh the list itself.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_publish.beans.OverHeadBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MyOverHeadRcAdapter : SimpleRecyclerAdapter<OverHeadBean>() {
    override fun getItemViewType(position: Int, data: OverHeadBean): Int {
        return R.layout.my_over_head_layout
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<OverHeadBean> {
        return ViewHolder(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<OverHeadBean>(root) {
        /**
         * The view is looked up lazily, so findViewById runs only once per holder.
         */
        val mBgLayout: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.mBgLayout)
        }

        val title: TextView by lazy {
            root.findViewById<TextView>(R.id.title)
        }

        override fun onBind(data: OverHeadBean) {
            title.text = data.title
            // Both branches set a background, so a recycled holder switches between the selected
            // and unselected drawables without keeping the previous row's look.
            if (data.isSelected) {
                mBgLayout.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            } else {
                mBgLayout.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
        }
    }

}
