/*
 * Binds the recharge price options to rows. Each row shows the option's gold amount and its money
 * followed by 元, and is styled as selected or unselected from the option's isSelect flag. The
 * selection state is held only in the data items, so a row's look changes only after its item is
 * updated and the row is bound again.
 */
package com.example.ft_user.adapter

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.lib_base.beans.GoldsBeans
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 * 充值常用价格布局
 */
class GoldPriceAdapter : SimpleRecyclerAdapter<GoldsBeans>() {
    override fun getItemViewType(position: Int, data: GoldsBeans): Int {
        return R.layout.gold_price_items
    }

    /**
     * One holder class serves every row, which matches the single layout returned by
     * getItemViewType.
     */
    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<GoldsBeans> {
        return ViewHolder<GoldsBeans>(root)
    }


    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<GoldsBeans>(root) {
        val bg: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.bg)
        }
        val goldNum: TextView by lazy {
            root.findViewById<TextView>(R.id.goldNum)
        }
        val price: TextView by lazy {
            root.findViewById<TextView>(R.id.price)
        }

        /**
         * Both branches set the background and both text colours. Because of this, a recycled
         * holder never keeps the selected style of the row it showed before.
         */
        override fun onBind(data: GoldsBeans) {
            goldNum.text = data.gold.toString()
            price.text = data.money.toString() + "元"
            // The drawable and colour pairs for the selected and unselected states are chosen
            // together here and nowhere else in this adapter.
            if (data.isSelect) {
                bg.setBackgroundResource(R.drawable.user_gold_price_bg_select)
                goldNum.setTextColor(Color.parseColor("#FF7934"))
                price.setTextColor(Color.parseColor("#FF7934"))
            } else {
                bg.setBackgroundResource(R.drawable.user_gold_price_bg_unselect)
                goldNum.setTextColor(Color.parseColor("#666666"))
                price.setTextColor(Color.parseColor("#666666"))
            }


        }
    }
}
