/*
 * Binds matching housing records to list rows that show the poster's name, avatar and a short
 * label, and hands four row actions back to the caller. All rows use one layout, and every holder
 * gets the same UserSupportListener, so the hosting screen decides what toDetail, addWX,
 * telephoneCounseling and toIM do. Each onBind points the click handlers at the row's current item
 * and rebuilds the label from formType and formShape.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_user.bean.MyMatchBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 * The listener is taken once and passed unchanged to every holder built in onCreateViewHolder.
 */
class MyMatchingAdapter(val mUserSupportListener: UserSupportListener) :
    SimpleRecyclerAdapter<MyMatchBeans.HousingVOSBean>() {
    override fun getItemViewType(position: Int, data: MyMatchBeans.HousingVOSBean): Int {
        // Every item maps to the same layout id, so all rows share one view type.
        return R.layout.my_matching_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<MyMatchBeans.HousingVOSBean> {
        return ViewHolder(root, mUserSupportListener)
    }

    class ViewHolder<T>(root: View, val mUserSupportListener: UserSupportListener) :
        SimpleRecyclerAdapter.ViewHolder<MyMatchBeans.HousingVOSBean>(root) {
        /**
         * The views are looked up lazily, so findViewById runs only on first access and the result
         * is reused when the holder is rebound.
         */
        val toDetail: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.toDetail)
        }
        val mAddWX: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.mAddWX)
        }
        val mToIM: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.mToIM)
        }
        val mTelephoneCounseling: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.mTelephoneCounseling)
        }
        val mUserName: TextView by lazy {
            root.findViewById<TextView>(R.id.userName)
        }
        val mContent: TextView by lazy {
            root.findViewById<TextView>(R.id.content)
        }
        /**
         * These label parts live on the holder between binds, and onBind resets them before
         * computing new ones.
         */
        var tag1 = ""
        var tag2 = ""
        var contents = ""

        val icon: ImageView by lazy {
            root.findViewById<ImageView>(
                R.id.icon
            )
        }

        override fun onBind(data: MyMatchBeans.HousingVOSBean) {
            // The listeners are replaced on every bind, so each lambda captures this row's item
            // and not one from an earlier position of a recycled holder.
            toDetail.setOnClickListener {
                mUserSupportListener.toDetail(data)
            }
            mAddWX.setOnClickListener {
                mUserSupportListener.addWX(data)
            }
            mTelephoneCounseling.setOnClickListener {
                mUserSupportListener.telephoneCounseling(data)
            }
            mToIM.setOnClickListener {
                mUserSupportListener.toIM(data)
            }
            mUserName.text = data.username

            // Label is property type followed by listing type
            tag1 = ""
            // Clearing first matters because holders are recycled: if neither chain below matches,
            // the label from a previous row would otherwise stay.
            tag2 = ""
            if (data.formType.equals("residence")) {
                tag1 = "住宅"
            } else if (data.formType.equals("office")) {
                tag1 = "写字楼"
            } else if (data.formType.equals("store")) {
                tag1 = "商铺"
            }
            // A value outside the listed strings leaves its tag empty, e.g. formType "office" with
            // an unlisted formShape gives only "写字楼".
            if (data.formShape.equals("buy")) {
                tag2 = "求购"
            } else if (data.formShape.equals("lease")) {
                tag2 = "求租"
            } else if (data.formShape.equals("sell")) {
                tag2 = "出售"
            } else if (data.formShape.equals("rent")) {
                tag2 = "出租"
            }
            // The two tags are joined with no separator, e.g. "residence" and "rent" give "住宅出租".
            contents = tag1 + tag2
            mContent.text = contents
            icon.loadImage(data.addUserHead)
        }
    }

    /**
     * The hosting screen implements these callbacks, and each one receives the bound row's item
     * when its view is tapped.
     */
    interface UserSupportListener {
        fun addWX(
            data: MyMatchBeans.HousingVOSBean
        )

        fun telephoneCounseling(
            data: MyMatchBeans.HousingVOSBean
        )

        fun toDetail(
            data: MyMatchBeans.HousingVOSBean
        )

        fun toIM(
            data: MyMatchBeans.HousingVOSBean
        )

    }
}
