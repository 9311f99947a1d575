/*
 * Renders each housing-service entry as a row showing avatar, name, service type, collect state
 * and like count, and sends row taps outward. On each bind the holder saves the entry's id and its
 * current collect and like flags. onClick later reads these saved values back, so collect and like
 * taps give the listener the row position plus the state as it was at bind time. Comment and share
 * taps are handled inside the holder itself.
 */
package com.example.ft_home.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.beans.AllServiceBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.provider_impl.home.TheUserProvider
import com.example.lib_base.utils.AndroidShareUtils
import com.example.lib_base.widget.SimpleRecyclerAdapter

class ServiceFragmentRcAdapter(
    val context: Context,
    val mOnServiceChangeListener: OnServiceChangeListener
) : SimpleRecyclerAdapter<AllServiceBeans.HousingDTOBean>() {

    /**
     * Callbacks for the two actions the owner must handle; each receives the row position, the
     * entry id and that entry's current flag string, leaving any toggle or update to the
     * implementer.
     */
    interface OnServiceChangeListener {
        fun onAttention(pos: Int, superId: String, collectType: String)
        fun onZan(pos: Int, superId: String, giveType: String)
    }


    /**
     * Every row uses the same layout, so its resource id serves as the only view type.
     */
    override fun getItemViewType(position: Int, data: AllServiceBeans.HousingDTOBean): Int {
        return R.layout.service_fragment_rc_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<AllServiceBeans.HousingDTOBean> {
        return ViewHolder<AllServiceBeans.HousingDTOBean>(root,context,mOnServiceChangeListener)
    }

    class ViewHolder<T>(
        root: View,
        val context: Context,
        val mOnServiceChangeListener: OnServiceChangeListener
    ) :
        SimpleRecyclerAdapter.ViewHolder<AllServiceBeans.HousingDTOBean>(root), View.OnClickListener {

        val icon: ImageView by lazy {
            root.findViewById<ImageView>(R.id.icon)
        }

        val icons: ImageView by lazy {
            root.findViewById<ImageView>(R.id.icons)
        }

        val name: TextView by lazy {
            root.findViewById<TextView>(R.id.name)
        }

        val userName: TextView by lazy {
            root.findViewById<TextView>(R.id.userName)
        }

        val typeTv: TextView by lazy {
            root.findViewById<TextView>(R.id.typeTv)
        }

        val scLayout: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.sclayout)
        }
        val plLayout: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.plLayout)
        }
        val fxLayout: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.fxLayout)
        }

        val zanLayout by lazy {
            root.findViewById<LinearLayout>(R.id.zanLayout)
        }

        /**
         * Copied from the bound entry in onBind and read later in onClick; they stay empty strings
         * until the first bind.
         */
        var id: String = ""
        var collectType: String = ""
        var giveType: String = ""


        val scIv: ImageView by lazy {
            root.findViewById<ImageView>(R.id.scIv)
        }

        val isZanIv: ImageView by lazy {
            root.findViewById<ImageView>(R.id.isZanIv)
        }

        val zanAmount: TextView by lazy {
            root.findViewById<TextView>(R.id.zanAmount)
        }

        override fun onBind(data: AllServiceBeans.HousingDTOBean) {

            id = data.id
            giveType = data.giveType
            collectType = data.attentionType
            scLayout.setOnClickListener(this)
            plLayout.setOnClickListener(this)
            fxLayout.setOnClickListener(this)
            zanLayout.setOnClickListener(this)
            //头像
            icon.setImageDrawable(null)
            icons.setImageDrawable(null)
            // userImages is split on commas and only the first item is shown, e.g. "a.jpg,b.jpg"
            // loads "a.jpg" into both views; null or empty skips loading.
            data.userImages
                .takeIf { !(it.isNullOrEmpty()) }
                ?.takeIf { data.userImages != "" }
                ?.let {
                    data.userImages.split(",")
                }?.let {
                    icon.loadImage(it[0])
                    icons.loadImage(it[0])
                }
            //标题
            name.text = data.name
            typeTv.text = "服务类型: ${data.serveKind}"
            userName.text = data.username
            //收藏
            if (data.attentionType == "1") {
                scIv.loadImage(R.drawable.home_sc_gz_select)
            } else {
                scIv.loadImage(R.drawable.home_sc_gz_unselect)
            }
            //点赞
            if (data.giveType == "1") {
                isZanIv.loadImage(R.drawable.home_dz_xelect)
            } else {
                isZanIv.loadImage(R.drawable.home_dz_unselect)
            }
            //点赞数
            if (data.giveType=="1"){
                zanAmount.setTextColor(Color.parseColor("#FF7934"))
            } else {
                zanAmount.setTextColor(Color.parseColor("#333333"))
            }
            zanAmount.text = data.giveCount.toString()
        }

        override fun onClick(view: View) {
            when (view.id) {
                // layoutPosition is read at tap time, so it reflects the row's current place in
                // the list rather than its place when bound.
                R.id.sclayout -> {
                    //进行关注
                    mOnServiceChangeListener.onAttention(layoutPosition, id, collectType)
                }

                R.id.plLayout -> {
                    //进行评论
                    TheUserProvider.showCommitActive(context, id)
                }

                // Sharing builds a new AndroidShareUtils on each tap and passes no entry data.
                R.id.fxLayout -> {
                    //进行分享
                    AndroidShareUtils(context).shareIv()
                }

                R.id.zanLayout -> {
                    //点赞
                    mOnServiceChangeListener.onZan(layoutPosition, id, giveType)
                }
            }

        }
    }


}
