/*
 * Shows InformationBeans as message rows, copying title, content and addTime into three text views
 * that share one layout. The views are found lazily on first access and then reused, and rows have
 * no click handling.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_home.beans.InformationBeans
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MyMessageAdapter : SimpleRecyclerAdapter<InformationBeans>() {
    override fun getItemViewType(position: Int, data: InformationBeans): Int {
        return R.layout.my_message_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<InformationBeans> {
        return ViewHolder(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<InformationBeans>(root) {
        val title: TextView by lazy {
            root.findViewById<TextView>(R.id.title)
        }
        val infor: TextView by lazy {
            root.findViewById<TextView>(R.id.infor)
        }
        val time: TextView by lazy {
            root.findViewById<TextView>(R.id.time)
        }

        /**
         * Every field is overwritten on each bind, so a recycled holder never keeps text from its
         * earlier item.
         */
        override fun onBind(data: InformationBeans) {
            title.text = data.title
            infor.text = data.content
            time.text = data.addTime
        }
    }

}
