/*
 * Shows SerachBeanss search strings as search_itemss rows, with one view type for all rows. onBind
 * writes the text and hides the row background when the string is empty.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.SerachBeanss
import com.example.lib_base.ext.setVisible
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MySearchAdapter : SimpleRecyclerAdapter<SerachBeanss>() {
    override fun getItemViewType(position: Int, data: SerachBeanss): Int {
        return R.layout.search_itemss
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<SerachBeanss> {
        return ViewHolder(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<SerachBeanss>(root) {
        val title: TextView by lazy { root.findViewById(R.id.title) }
        val bg: RelativeLayout by lazy { root.findViewById(R.id.bg) }
        override fun onBind(data: SerachBeanss) {
            title.text = data.search
            // Both branches set visibility because holders are reused: without the else, a row
            // once bound to an empty string would stay hidden after being rebound to real text.
            if(data.search == ""){
                bg.setVisible(false)
            }else {
                bg.setVisible(true)
            }
        }
    }
}
