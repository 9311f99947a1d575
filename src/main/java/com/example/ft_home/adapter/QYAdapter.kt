/*
 * Binds a list of QYBean items to rows of a single layout and colours each row by the item's
 * isSelect flag. getItemViewType returns the layout id as the view type, onCreateViewHolder wraps
 * the given root in the nested ViewHolder, and that holder's onBind applies the colours.
 */
package com.example.ft_home.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.QYBean
import com.example.lib_base.widget.SimpleRecyclerAdapter

class QYAdapter: SimpleRecyclerAdapter<QYBean>(){
    /**
     * Every item maps to the same layout id, so the list has one view type.
     */
    override fun getItemViewType(position: Int, data: QYBean): Int {
        return R.layout.qy_layout_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<QYBean> {
        return ViewHolder(root)
    }

    class ViewHolder<T>(root: View): SimpleRecyclerAdapter.ViewHolder<QYBean>(root) {

       /**
        * Each view is found on first access and then cached for the holder's lifetime, so
        * rebinding a recycled row does not search the view tree again.
        */
       val bg11 by lazy { root.findViewById<LinearLayout>(R.id.bg11)}
        val shengTv by lazy { root.findViewById<TextView>(R.id.shengTv)}
        val shiTV by lazy { root.findViewById<TextView>(R.id.shiTV)}
        val quTv by lazy { root.findViewById<TextView>(R.id.quTv)}
        val luTv by lazy { root.findViewById<TextView>(R.id.luTv)}


        /**
         * Both branches set all five views, so a recycled row never keeps the highlight of an item
         * bound to it earlier.
         */
        override fun onBind(data: QYBean) {
            if (data.isSelect){
                // The eight-digit value is read as ARGB: the same orange as the text with alpha
                // 0x50, giving a translucent background.
                bg11.setBackgroundColor(Color.parseColor("#50FF7934"))
                shengTv.setTextColor(Color.parseColor("#FF7934"))
                shiTV.setTextColor(Color.parseColor("#FF7934"))
                quTv.setTextColor(Color.parseColor("#FF7934"))
                luTv.setTextColor(Color.parseColor("#FF7934"))
            }else{
                bg11.setBackgroundColor(Color.parseColor("#FFFFFF"))
                shengTv.setTextColor(Color.parseColor("#333333"))
                shiTV.setTextColor(Color.parseColor("#333333"))
                quTv.setTextColor(Color.parseColor("#333333"))
                luTv.setTextColor(Color.parseColor("#333333"))
            }
        }
    }
}
