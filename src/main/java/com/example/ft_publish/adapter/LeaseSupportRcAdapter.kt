/*
 * Renders SupportDataBeans as rows whose background and text colour follow each bean's isSelect
 * flag. The adapter keeps no selection state itself, so a row's look comes only from the flag in
 * its data when it is bound.
 */
package com.example.ft_publish.adapter

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_publish.R
import com.example.lib_base.beans.SupportDataBeans
import com.example.lib_base.widget.SimpleRecyclerAdapter

class LeaseSupportRcAdapter : SimpleRecyclerAdapter<SupportDataBeans>() {
    override fun getItemViewType(position: Int, data: SupportDataBeans): Int = R.layout.lease_support_items_layout
    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<SupportDataBeans> = ViewHolder(root)
    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<SupportDataBeans>(root) {
        val title by lazy { root.findViewById<TextView>(R.id.title) }
        val bg by lazy { root.findViewById<RelativeLayout>(R.id.bg) }
        override fun onBind(data: SupportDataBeans) {
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the previous item's look. Selected rows get white text on suppt_tv_bg2.
            if (data.isSelect){
                bg.setBackgroundResource(R.drawable.suppt_tv_bg2)
                title.setTextColor(Color.parseColor("#FFFFFF"))
            }else{
                bg.setBackgroundResource(R.drawable.suppt_tv_bg)
                title.setTextColor(Color.parseColor("#FF7934"))
            }
            // The name is set on every bind, whatever the selection state.
            title.text = data.name
        }

    }
}
