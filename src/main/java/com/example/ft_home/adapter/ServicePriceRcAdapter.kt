/*
 * Shows a list of service items, each with an image, name, description, per-square-metre price and
 * a booking area, and passes taps on that area to a listener supplied by the owner. The adapter
 * gives every item the same row layout and builds one kind of holder. It passes its listener down
 * so each holder can report clicks without referring back to the adapter.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.ServiceInforBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class ServicePriceRcAdapter(val mOnSubscribeClickListener: onSubscribeClickListener)  :
        SimpleRecyclerAdapter<ServiceInforBeans.ItemDTOBean>() {
    override fun getItemViewType(position: Int, data: ServiceInforBeans.ItemDTOBean): Int {
        return R.layout.service_price_items
    }

    override fun onCreateViewHolder(
        root: View,
        viewType: Int
    ): ViewHolder<ServiceInforBeans.ItemDTOBean> {
        return ViewHolder(root,mOnSubscribeClickListener)
    }

    class ViewHolder<T>(
        root: View,
        val mOnSubscribeClickListener: onSubscribeClickListener
    ) : SimpleRecyclerAdapter.ViewHolder<ServiceInforBeans.ItemDTOBean>(root) {
        val yuyue by lazy { root.findViewById<RelativeLayout>(R.id.yuyue) }
        val icon by lazy { root.findViewById<ImageView>(R.id.icon) }
        val title by lazy { root.findViewById<TextView>(R.id.title) }
        val contant by lazy { root.findViewById<TextView>(R.id.content) }
        val price by lazy { root.findViewById<TextView>(R.id.price) }

        override fun onBind(data: ServiceInforBeans.ItemDTOBean) {
            // Set again on every bind so that a recycled row reports the item it now shows, not an
            // earlier one.
            yuyue.setOnClickListener {
                mOnSubscribeClickListener.onSubscribeClick(data)

            }
            icon.loadImage(data.image)
            title.text = data.name
            contant.text = data.content
            // For money 30 this reads 30元/平米.
            price.text = "${data.money}元/平米"
        }

    }

    interface onSubscribeClickListener {
        fun onSubscribeClick(data: ServiceInforBeans.ItemDTOBean)
    }
}
