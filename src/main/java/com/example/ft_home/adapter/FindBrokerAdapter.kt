/*
 * Binds broker entries of AllServiceBeans.HousingDTOBean into list rows and sends taps back to the
 * host screen. The adapter passes its one OnBrokerClickListener to every ViewHolder it creates.
 * Each onBind fills the avatar, name, description and a five-star rating. It also sets four
 * clickable views so that each tap calls the listener with the item bound at that moment.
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

/**
 * The listener is held for the adapter's lifetime and shared by all holders, so one host
 * implementation receives taps from every row.
 */
class FindBrokerAdapter(val mOnBrokerClickListener: OnBrokerClickListener) :
    SimpleRecyclerAdapter<AllServiceBeans.HousingDTOBean>() {
    /**
     * Every item returns the same layout id as its view type, so all rows use a single holder
     * kind.
     */
    override fun getItemViewType(position: Int, data: AllServiceBeans.HousingDTOBean): Int {
        return R.layout.find_broker_itemss
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<AllServiceBeans.HousingDTOBean> {
        return ViewHolder(root, mOnBrokerClickListener)
    }

    class ViewHolder<T>(
        root: View,
        val mOnBrokerClickListener: OnBrokerClickListener
    ) : SimpleRecyclerAdapter.ViewHolder<AllServiceBeans.HousingDTOBean>(root) {
        /**
         * Each view is looked up on its first use and then cached for the rest of the holder's
         * life, so later binds skip the search.
         */
        val icon by lazy { root.findViewById<ImageView>(R.id.icon) }
        val mAddWX by lazy { root.findViewById<RelativeLayout>(R.id.mAddWX) }
        val mToIM by lazy { root.findViewById<RelativeLayout>(R.id.mToIM) }
        val mTelephoneCounseling by lazy { root.findViewById<RelativeLayout>(R.id.mTelephoneCounseling) }
        val title by lazy { root.findViewById<TextView>(R.id.title) }
        val jjfy by lazy { root.findViewById<TextView>(R.id.jjfy) }
        val infor by lazy { root.findViewById<TextView>(R.id.infor) }
        val iv1 by lazy { root.findViewById<ImageView>(R.id.iv1) }
        val iv2 by lazy { root.findViewById<ImageView>(R.id.iv2) }
        val iv3 by lazy { root.findViewById<ImageView>(R.id.iv3) }
        val iv4 by lazy { root.findViewById<ImageView>(R.id.iv4) }
        val iv5 by lazy { root.findViewById<ImageView>(R.id.iv5) }
        /**
         * Everything is set again on every bind, including the cleared icon, the listeners and all
         * five stars. This matters because a reused holder would otherwise keep state from the
         * item it showed before.
         */
        override fun onBind(data: AllServiceBeans.HousingDTOBean) {
            //图片
            if (data.userImages.length > 0 && data.userImages != "") {
                // Only the first comma-separated entry is shown; when userImages is empty the icon
                // is cleared.
                var userImages = data.userImages.split(",")
                // Splitting always yields at least one entry, so index 0 exists. For
                // "a.jpg,b.jpg", only "a.jpg" is loaded.
                icon.loadImage(userImages.get(0))
            } else {
                icon.setImageDrawable(null)
            }


            title.setText("经纪人: ${data.name}")
            infor.setText(data.content)
            // Each listener is replaced on bind, and its lambda captures this call's data, so a
            // tap reports the current item rather than an earlier one.
            mAddWX.setOnClickListener {
                mOnBrokerClickListener.addWX(data)
            }

            mToIM.setOnClickListener {
                mOnBrokerClickListener.toIM(data)
            }
            mTelephoneCounseling.setOnClickListener {
                mOnBrokerClickListener.telephoneCounseling(data)

            }

            // Here the jjfy text view is the tap target, while the other three actions use
            // RelativeLayout containers.
            jjfy.setOnClickListener {
                mOnBrokerClickListener.jjfy(data)
            }

            // favor is the star rating, shown as filled stars out of five
            if (data.favor.length==0) {
                // An empty favor shows all five stars in the xx drawable; each later branch turns
                // the first N stars to xxselect.
                iv1.loadImage(R.drawable.xx)
                iv2.loadImage(R.drawable.xx)
                iv3.loadImage(R.drawable.xx)
                iv4.loadImage(R.drawable.xx)
                iv5.loadImage(R.drawable.xx)
            }  else if (data.favor == "1.0") {
                // favor is matched as exact text, so only "1.0" to "5.0" fill stars; values such
                // as "3" or "3.5" match no listed value and show no filled stars.
                iv1.loadImage(R.drawable.xxselect)
                iv2.loadImage(R.drawable.xx)
                iv3.loadImage(R.drawable.xx)
                iv4.loadImage(R.drawable.xx)
                iv5.loadImage(R.drawable.xx)
            } else if (data.favor == "2.0") {
                iv1.loadImage(R.drawable.xxselect)
                iv2.loadImage(R.drawable.xxselect)
                iv3.loadImage(R.drawable.xx)
                iv4.loadImage(R.drawable.xx)
                iv5.loadImage(R.drawable.xx)
            } else if (data.favor == "3.0") {
                iv1.loadImage(R.drawable.xxselect)
                iv2.loadImage(R.drawable.xxselect)
                iv3.loadImage(R.drawable.xxselect)
                iv4.loadImage(R.drawable.xx)
                iv5.loadImage(R.drawable.xx)
            } else if (data.favor == "4.0") {
                iv1.loadImage(R.drawable.xxselect)
                iv2.loadImage(R.drawable.xxselect)
                iv3.loadImage(R.drawable.xxselect)
                iv4.loadImage(R.drawable.xxselect)
                iv5.loadImage(R.drawable.xx)
            } else if (data.favor == "5.0") {
                iv1.loadImage(R.drawable.xxselect)
                iv2.loadImage(R.drawable.xxselect)
                iv3.loadImage(R.drawable.xxselect)
                iv4.loadImage(R.drawable.xxselect)
                iv5.loadImage(R.drawable.xxselect)
            } else {
                // Any favor text not matched above falls here and shows the same all-xx row as the
                // empty case.
                iv1.loadImage(R.drawable.xx)
                iv2.loadImage(R.drawable.xx)
                iv3.loadImage(R.drawable.xx)
                iv4.loadImage(R.drawable.xx)
                iv5.loadImage(R.drawable.xx)
            }


        }


    }

    /**
     * The host implements these four callbacks; each one receives the bound item unchanged, with
     * no position or view.
     */
    interface OnBrokerClickListener {
        fun addWX(data: AllServiceBeans.HousingDTOBean)

        fun toIM(data: AllServiceBeans.HousingDTOBean)
        fun telephoneCounseling(data: AllServiceBeans.HousingDTOBean)
        fun jjfy(data: AllServiceBeans.HousingDTOBean)

    }


}
