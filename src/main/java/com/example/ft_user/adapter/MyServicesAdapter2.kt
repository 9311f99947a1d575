/*
 * Shows a list of service items, each with an icon, title, content and two tappable areas, and
 * reports taps back to the caller. The OnServiceChange passed to the constructor is handed to
 * every view holder. Each bind connects downLayout to down and editLayout to edit, both called
 * with that row's item.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_user.bean.ServiceListBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MyServicesAdapter2(val onServiceChange:OnServiceChange) : SimpleRecyclerAdapter<ServiceListBeans.ItemDTOSBean>() {

    /**
     * All items use one layout, so there is a single view type.
     */
    override fun getItemViewType(position: Int, data: ServiceListBeans.ItemDTOSBean): Int {
        return R.layout.my_services_items_layout2
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<ServiceListBeans.ItemDTOSBean> {
        return ViewHolder(root,onServiceChange)
    }

    class ViewHolder<T>(root: View, val onServiceChange: OnServiceChange) : SimpleRecyclerAdapter.ViewHolder<ServiceListBeans.ItemDTOSBean>(root) {
        /**
         * Views are looked up lazily on first access and then kept for the holder's lifetime, so
         * later binds skip findViewById.
         */
        val icon: ImageView by lazy { root.findViewById<ImageView>(R.id.icon) }
        val title: TextView by lazy { root.findViewById<TextView>(R.id.title) }
        val content: TextView by lazy { root.findViewById<TextView>(R.id.content) }
        val downLayout: RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.downLayout) }
        val editLayout: RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.editLayout) }

        override fun onBind(data: ServiceListBeans.ItemDTOSBean) {
            //数据绑定
            try {
                // An empty image string clears the icon instead of loading, and any load exception is
                // swallowed so the text and listeners below still bind.
                if (data.image.isNotEmpty()){
                    icon.loadImage(data.image)
                } else {
                    icon.setImageDrawable(null)
                }

            }catch (e:Exception){

            }
            title.setText(data.name)
            content.setText(data.content)
            // Listeners are set again on every bind, so a recycled row reports the item it now
            // shows, not an earlier one.
            downLayout.setOnClickListener { onServiceChange.down(data) }
            editLayout.setOnClickListener { onServiceChange.edit(data) }
        }
    }

    /**
     * Implemented by whoever builds the adapter; both callbacks receive the item of the tapped
     * row.
     */
    interface OnServiceChange{
        fun down(data: ServiceListBeans.ItemDTOSBean )
        fun edit(data: ServiceListBeans.ItemDTOSBean )
    }
}
