/*
 * Binds each followed housing listing to a card row. The adapter gives every row the same layout
 * and builds a ViewHolder with the context and a change listener. The holder's onBind fills texts
 * and images from a HousingBean and copies the item's id and its collect and like flags into its
 * own fields, which onClick reads later. Collect and like taps go to the listener with the row's
 * current layout position, so the owner makes the change. Comment and share taps are handled right
 * in the holder.
 */
package com.example.ft_user.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.lib_base.beans.AllTypeBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.provider_impl.home.TheUserProvider
import com.example.lib_base.utils.AndroidShareUtils
import com.example.lib_base.widget.SimpleRecyclerAdapter

class AttentionHouseResourceAdapter(
        val context: Context, val mOnHouseAttentionListener: OnHouseAdapterChangeListener) :
        SimpleRecyclerAdapter<AllTypeBeans.HousingBean>() {


    /**
     * All items share one layout, so the layout resource id serves as the view type, and
     * onCreateViewHolder receives it.
     */
    override fun getItemViewType(position: Int, data: AllTypeBeans.HousingBean): Int {
        return R.layout.attention_house_resource
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<AllTypeBeans.HousingBean> {
        return ViewHolder(root, context, mOnHouseAttentionListener)
    }


    /**
     * Holds one row. Every view lookup is lazy, so findViewById runs once per holder, on first
     * use, and the result is reused when the holder is rebound to other items.
     */
    class ViewHolder<out T>(root: View, val context: Context, val mOnHouseAttentionListener: OnHouseAdapterChangeListener) : SimpleRecyclerAdapter.ViewHolder<AllTypeBeans.HousingBean>(root), View.OnClickListener {
        val icon: ImageView by lazy {
            root.findViewById(R.id.icon) as ImageView
        }
        val title: TextView by lazy { root.findViewById(R.id.title) as TextView }
        val content: TextView by lazy { root.findViewById(R.id.content) as TextView }
        val address: TextView by lazy { root.findViewById(R.id.address) as TextView }
        /**
         * Fitment label computed in onBind, then used in both the title and the zx text.
         */
        var zhuangxiu: String = ""
        val money: TextView by lazy { root.findViewById(R.id.money) as TextView }
        val zx: TextView by lazy { root.findViewById(R.id.zx) as TextView }
        val dj: TextView by lazy { root.findViewById(R.id.dj) as TextView }
        val mHeadPortraits: ImageView by lazy { root.findViewById(R.id.mHeadPortraits) as ImageView }
        val name: TextView by lazy { root.findViewById(R.id.name) as TextView }
        val type: TextView by lazy { root.findViewById(R.id.type) as TextView }
        val isZanIv: ImageView by lazy { root.findViewById(R.id.isZanIv) as ImageView }
        val zanAmount: TextView by lazy { root.findViewById(R.id.zanAmount) as TextView }
        val scIv: ImageView by lazy { root.findViewById(R.id.scIv) as ImageView }
        val scLayout: RelativeLayout by lazy { root.findViewById(R.id.sclayout) as RelativeLayout }
        val plLayout: RelativeLayout by lazy { root.findViewById(R.id.plLayout) as RelativeLayout }
        val fxLayout: RelativeLayout by lazy { root.findViewById(R.id.fxLayout) as RelativeLayout }
        val zanLayout: LinearLayout by lazy { root.findViewById(R.id.zanLayout) as LinearLayout }

        var shareTv: String = ""


        /**
         * These fields keep the last bound item's values so that onClick reports that item and not
         * one from an earlier bind.
         */
        var id = ""
        var collectType = ""
        var giveType = ""
        var titless = ""

        override fun onBind(data: AllTypeBeans.HousingBean) {
            id = data.id
            // Cleared before each bind so a recycled holder does not carry over the previous
            // item's collect flag when the new one is null.
            collectType = ""
            if (data.collectType != null) {
                collectType = data.collectType.toString()
            }


            // Kotlin string concatenation prints a null as "null", so payType and houseForm
            // default to empty strings before they are used in the title and content.
            if (data.payType == null) {
                data.payType = ""
            }
            if (data.houseForm == null) {
                data.houseForm = ""
            }


            scLayout.setOnClickListener(this)
            plLayout.setOnClickListener(this)
            fxLayout.setOnClickListener(this)
            zanLayout.setOnClickListener(this)

            if (data.houseImages == null) {
                icon.loadImage(R.drawable.empty_ivs)
            } else {
                // Loads only the first comma-separated entry; for "a.jpg,b.jpg" that is a.jpg.
                if (data.houseImages.split(",").toMutableList().size > 0) {
                    icon.loadImage(data.houseImages.split(",").toMutableList()[0])
                }

            }

            // Any fitment value other than "perfect" or "general", including null, gets the third
            // label.
            if (data.fitment == "perfect") {
                zhuangxiu = "精装修"
            } else if (data.fitment == "general") {
                zhuangxiu = "一般装"
            } else {
                zhuangxiu = "未装修"
            }
            // Title order is road (if present), then estate, a space, the fitment label and
            // houseForm, then a space and payType. With payType already defaulted to "", the last
            // part can be just a trailing space.
            if (data.road == null) {
                if (data.payType == null) {
                    title.text = data.estate + " " + zhuangxiu + data.houseForm
                } else {
                    title.text = data.estate + " " + zhuangxiu + data.houseForm + " " + data.payType
                }
            } else {
                if (data.payType == null) {
                    title.text = data.road + data.estate + " " + zhuangxiu + data.houseForm
                } else {
                    title.text = data.road + data.estate + " " + zhuangxiu + data.houseForm + " " + data.payType
                }
            }


            content.text = data.houseForm + "丨" + data.area + "m²"
            address.text = data.address

            // "rent" and "lease" show the price per month; every other formShape uses the other
            // unit suffix.
            if (data.formShape == "rent" || data.formShape == "lease") {
                money.text = "${data.money}元/月"
            } else {
                money.text = "${data.money}/万"
            }
            zx.text = zhuangxiu
            dj.text = "${data.unit}万/平"
            // An empty head URL is treated like null and shows the placeholder image.
            if (data.addUserHead != null && data.addUserHead != "") {
                mHeadPortraits.loadImage(data.addUserHead)
            } else {
                mHeadPortraits.loadImage(R.drawable.empty_ivs)
            }
            name.text = data.username

            // Only "landlord" picks the first label; any other role, or null, picks the second.
            if (data.addRole == "landlord") {
                type.text = "房东房源"
            } else {
                type.text = "经纪房源"
            }



            // A giveType of "1" marks the item as liked, which sets both the icon and the count
            // color. collectType "1" does the same for the collect icon.
            if (data.giveType == "1") {
                isZanIv.loadImage(R.drawable.home_dz_xelect)

            } else {
                isZanIv.loadImage(R.drawable.home_dz_unselect)
            }


            if (data.giveType == "1") {
                zanAmount.setTextColor(Color.parseColor("#FF7934"))
            } else {
                zanAmount.setTextColor(Color.parseColor("#333333"))
            }

            if (data.collectType == "1") {
                scIv.loadImage(R.drawable.home_sc_gz_select)
            } else {
                scIv.loadImage(R.drawable.home_sc_gz_unselect)
            }

            zanAmount.text = "${data.giveCount}"

            // The title text is copied only after all its branches have run, so these fields hold
            // the final string.
            shareTv = title.text.toString()
            giveType = data.giveType
            titless=title.text.toString()
            "aaaaxxxxa".loge("${data.attentionType}")
        }

        override fun onClick(v: View) {

            when (v.id) {
                // The collect state is not changed here; the listener receives the position, id
                // and current flag and is expected to update the data.
                R.id.sclayout -> {
                    mOnHouseAttentionListener.onHouseAttention(layoutPosition, id, collectType)
                }
                R.id.plLayout -> {
                    // Opens the comment screen for this item's id.
                    TheUserProvider.showCommitActive(context, id)
                }
                R.id.fxLayout -> {

                    AndroidShareUtils(context).shareIv()
                }
                R.id.zanLayout -> {
                    // Passes the like flag captured at bind time together with the position, like
                    // the collect branch.
                    mOnHouseAttentionListener.onHouseZan(layoutPosition, id, giveType)
                }
            }
        }

    }

    /**
     * Implemented by the adapter's owner; both callbacks get the row position and the item id, and
     * the flag is "" when the item has no collect value.
     */
    interface OnHouseAdapterChangeListener {
        fun onHouseAttention(pos: Int, superId: String, collectType: String)
        fun onHouseZan(pos: Int, superId: String, giveType: String)
    }
}
