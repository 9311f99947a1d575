/*
 * Fills a list of image slots from strings, each slot loading its image and labelling itself by
 * position. The base SimpleRecyclerAdapter supplies the row layout and holder creation, and calls
 * onBind for each row.
 */
package com.example.ft_publish.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.ft_publish.R
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.setVisible
import com.example.lib_base.widget.SimpleRecyclerAdapter

class AptitudesRcAdapter : SimpleRecyclerAdapter<String>() {
    override fun getItemViewType(position: Int, data: String): Int = R.layout.aptitudes_items_layout
    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<String> = ViewHolder(root)
    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<String>(root) {
        val title by lazy { root.findViewById<TextView>(R.id.title) }
        val aptIv by lazy { root.findViewById<ImageView>(R.id.aptIv) }
        override fun onBind(data: String) {
           aptIv.loadImage(data)
            // The caption is only shown while no image has been picked
            if (data==""){
                title.setVisible(true)
            }else{
                title.setVisible(false)
            }
            // Captions count from one, so position 2 gets the number 3. The text is set even while
            // the caption is hidden.
            title.text = "房产证照片 ${layoutPosition + 1}"
            // This runs after the numbered caption, so the fourth slot (position 3) ends up with
            // its own fixed text instead.
            if (layoutPosition==3){
                title.text = "房型图/如有"
            }
        }

    }
}
