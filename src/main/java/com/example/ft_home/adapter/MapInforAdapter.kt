/*
 * Binds each IpoBens item into a row of the map_infor_items layout that shows a category icon, a
 * name and a distance. The adapter reports one view type for every position, so onCreateViewHolder
 * builds the same ViewHolder for every row. That holder's onBind fills its lazily looked-up views
 * each time a row is shown.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.ft_home.R
import com.example.lib_base.beans.IpoBens
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MapInforAdapter : SimpleRecyclerAdapter<IpoBens>() {
    override fun getItemViewType(position: Int, data: IpoBens): Int {
        return R.layout.map_infor_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<IpoBens> {

        return ViewHolder(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<IpoBens>(root) {
        val iv: ImageView by lazy { root.findViewById(R.id.iv) }
        val nameTv: TextView by lazy { root.findViewById(R.id.nameTv) }
        val jlTv: TextView by lazy { root.findViewById(R.id.jlTv) }
        override fun onBind(data: IpoBens) {
            // Cleared first because holders are recycled: a tag matching none of the five strings
            // below leaves the icon empty instead of showing the previous row's picture.
            iv.setImageDrawable(null)
            if (data.tag.equals("交通")) {
                iv.loadImage(R.drawable.house_xq_icon_jt)
            }
            if (data.tag.equals("教育")) {
                iv.loadImage(R.drawable.house_xq_icon_jy)
            }
            if (data.tag.equals("医疗")) {
                iv.loadImage(R.drawable.house_xq_icon_yl)
            }
            if (data.tag.equals("生活")) {
                iv.loadImage(R.drawable.house_xq_icon_sh)
            }
            if (data.tag.equals("休闲")) {
                iv.loadImage(R.drawable.house_xq_icon_xx)
            }
            nameTv.text = data.name
            jlTv.text =data.distance+"米"
        }

    }
}
