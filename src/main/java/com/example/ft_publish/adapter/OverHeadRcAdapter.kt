/*
 * Lists OverHeadBean options, each with a title and a background that switches between two
 * drawables on the bean's isSelected flag. Selection lives only in the beans, so rows show
 * whatever flags the data carries.
 */
package com.example.ft_publish.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_publish.R
import com.example.ft_publish.beans.OverHeadBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class OverHeadRcAdapter : SimpleRecyclerAdapter<OverHeadBean>() {
    override fun getItemViewType(position: Int, data: OverHeadBean): Int = R.layout.over_head_layout
    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<OverHeadBean> = ViewHolder(root)
    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<OverHeadBean>(root) {
        val title by lazy { root.findViewById<TextView>(R.id.title) }
        val mBgLayout by lazy { root.findViewById<RelativeLayout>(R.id.mBgLayout) }
        override fun onBind(data: OverHeadBean) {
        title.text = data.title
            // Each bind sets one of the two backgrounds, so a recycled row does not keep a stale
            // selected look.
            if (data.isSelected){
                mBgLayout.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            }else{
                mBgLayout.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
        }

    }
}
