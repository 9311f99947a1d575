/*
 * Lists AllServiceBeans.HousingDTOBean lawyer entries as attorney_adapter_items rows with avatar,
 * name, organization, address and licence number. The OnLawyerListener given to the adapter is
 * passed on to every ViewHolder. Each holder's onBind wires the row's buttons to that listener, so
 * the host screen handles contact actions for the tapped entry.
 */
package com.example.ft_home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.AllServiceBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MyAttorneyAdapter(val mOnLawyerListener: OnLawyerListener) :
    SimpleRecyclerAdapter<AllServiceBeans.HousingDTOBean>() {
    override fun getItemViewType(position: Int, data: AllServiceBeans.HousingDTOBean): Int {
        return R.layout.attorney_adapter_items
    }

    override fun onCreateViewHolder(
        root: View,
        viewType: Int
    ): ViewHolder<AllServiceBeans.HousingDTOBean> {
        return ViewHolder(root, mOnLawyerListener)
    }

    class ViewHolder<T>(
        root: View,
        val mOnLawyerListener: OnLawyerListener
    ) :
        SimpleRecyclerAdapter.ViewHolder<AllServiceBeans.HousingDTOBean>(
            root
        ) {
        val icon: ImageView by lazy { root.findViewById(R.id.icon) }
        val title: TextView by lazy { root.findViewById(R.id.title) }
        val infor: TextView by lazy { root.findViewById(R.id.infor) }
        val numberTv: TextView by lazy { root.findViewById(R.id.numberTv) }
        val mAddWX: RelativeLayout by lazy { root.findViewById(R.id.mAddWX) }
        val mToIM: RelativeLayout by lazy { root.findViewById(R.id.mToIM) }
        val mTelephoneCounseling: RelativeLayout by lazy { root.findViewById(R.id.mTelephoneCounseling) }
        override fun onBind(data: AllServiceBeans.HousingDTOBean) {
            val userImages = data.userImages
            // An empty string clears the avatar so a recycled row does not keep an old picture;
            // otherwise the first comma-separated entry is loaded, and a string without a comma is
            // used whole.
            if (userImages.length > 0) {
                if (userImages != "") {
                    // userImages holds a comma-separated list; the first one is the avatar
                    val list = data.userImages.split(",")
                    icon.loadImage(list[0])
                }
            } else {
                icon.setImageDrawable(null)
            }
            title.text = data.name + "律师"
            infor.text = data.organization
            numberTv.text = data.userAddress + "  " + "执业证号: " + data.organizationCard
            // Listeners are set again on every bind so each lambda captures the item now shown,
            // not the one a recycled holder showed before.
            mAddWX.setOnClickListener {
                mOnLawyerListener.addWX(data)
            }
            mTelephoneCounseling.setOnClickListener {
                mOnLawyerListener.toPhone(data)
            }

        }
    }

    /**
     * Implemented by the host screen; each callback receives the bound item of the row whose
     * button was tapped.
     */
    interface OnLawyerListener {
        fun addWX(data: AllServiceBeans.HousingDTOBean)
        fun toPhone(data: AllServiceBeans.HousingDTOBean)
        fun toIm(data: AllServiceBeans.HousingDTOBean)
    }

}
