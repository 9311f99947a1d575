/*
 * Shows a list of gold records in a RecyclerView. Every row uses one layout, and each holder
 * copies a record's logType, addTime and gold text directly into three TextViews.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_user.bean.GoldsListBeanss
import com.example.lib_base.widget.SimpleRecyclerAdapter

class GoldListAdapter : SimpleRecyclerAdapter<GoldsListBeanss>() {

    /**
     * Returns the same layout resource for every position, so the list has only one view type.
     */
    override fun getItemViewType(position: Int, data: GoldsListBeanss): Int {
        return R.layout.user_gold_list_item
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<GoldsListBeanss> {
        return ViewHolder<GoldsListBeanss>(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<GoldsListBeanss>(root) {

        /**
         * Each view is looked up on first access and then cached for the life of the holder, so
         * rebinding a recycled row does not search the view tree again.
         */
        val titleTv: TextView by lazy {
            root.findViewById<TextView>(R.id.titleTv)
        }
        val timeTv: TextView by lazy {
            root.findViewById<TextView>(R.id.timeTv)
        }
        val goldTv: TextView by lazy {
            root.findViewById<TextView>(R.id.goldTv)
        }


        override fun onBind(data: GoldsListBeanss) {
            titleTv.text = data.logType
            timeTv.text = data.addTime
            goldTv.text = data.gold
        }
    }
}
