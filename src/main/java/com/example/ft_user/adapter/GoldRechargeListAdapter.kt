/*
 * Lists past gold recharges. Each row shows a title built from the gold amount, the creation time
 * passed through DateUtil.formarLongDate, and the amount paid followed by 元. The adapter uses the
 * same pattern as the other adapters here: one layout for every row and lazily looked-up views in
 * the holder.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.TextView
import com.example.ft_user.R
import com.example.lib_base.beans.GoldsRechargeBeans
import com.example.lib_base.utils.DateUtil
import com.example.lib_base.widget.SimpleRecyclerAdapter

class GoldRechargeListAdapter : SimpleRecyclerAdapter<GoldsRechargeBeans>() {

    override fun getItemViewType(position: Int, data: GoldsRechargeBeans): Int {
       return R.layout.gold_recharge_list_item
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<GoldsRechargeBeans> {
        return ViewHolder<GoldsRechargeBeans>(root)
    }




    class ViewHolder<T>(root: View):
        SimpleRecyclerAdapter.ViewHolder<GoldsRechargeBeans>(root) {
        val titleTv: TextView by lazy {
            root.findViewById<TextView>(R.id.titleTv)
        }
        val timeTv: TextView by lazy {
            root.findViewById<TextView>(R.id.timeTv)
        }
        val goldTv: TextView by lazy {
            root.findViewById<TextView>(R.id.goldTv)
        }


        /**
         * Unlike GoldListAdapter, which shows stored strings as they are, this holder builds its
         * text from the record's fields.
         */
        override fun onBind(data: GoldsRechargeBeans) {
            titleTv.text ="充值${data.gold}金币"
            // createDate is not shown raw. It is turned into display text by
            // DateUtil.formarLongDate.
            timeTv.text = DateUtil.formarLongDate(data.createDate)
            goldTv.text = data.money.toString() + "元"
        }
    }
}
