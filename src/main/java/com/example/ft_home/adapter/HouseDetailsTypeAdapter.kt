/*
 * Renders a list of house-detail type tabs. Each row shows the bean's name and icon. The selected
 * row instead gets an accent title color and a visible line view, with its icon hidden. Every
 * position uses one layout, and each view holder finds its child views lazily and reuses them
 * across binds.
 */
package com.example.ft_home.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.HouseDetailsTypeBean
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.setVisible
import com.example.lib_base.widget.SimpleRecyclerAdapter

class HouseDetailsTypeAdapter : SimpleRecyclerAdapter<HouseDetailsTypeBean>() {
    /**
     * Every position returns the same layout, so the list has only one view type.
     */
    override fun getItemViewType(position: Int, data: HouseDetailsTypeBean): Int {
        return R.layout.house_details_type_layout
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<HouseDetailsTypeBean> {
        return ViewHolder<HouseDetailsTypeBean>(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<HouseDetailsTypeBean>(root) {
        /**
         * Each lookup runs once, on first access, and is then reused for every later bind of this
         * recycled holder.
         */
        val title by lazy { root.findViewById<TextView>(R.id.title) }
        val line by lazy { root.findViewById<RelativeLayout>(R.id.line) }
        val tagIv by lazy { root.findViewById<ImageView>(R.id.tagIv) }

        override fun onBind(data: HouseDetailsTypeBean) {
            title.text = data.name
            // The icon is loaded even for the selected row, where it is hidden, so it is already
            // in place if the row is later bound as unselected.
            loadImage(tagIv,data.iv)
            // Both branches set the color and both visibilities. Recycled holders would otherwise
            // keep the previous item's highlight.
            if (data.isSelect) {
                title.setTextColor(Color.parseColor("#FF7934"))
                line.setVisible(true)
                tagIv.setVisible(false)
            }else{
                title.setTextColor(Color.parseColor("#333333"))
                line.setVisible(false)
                tagIv.setVisible(true)

            }

        }
    }
}
