/*
 * Binds service-provider entries into list rows showing avatar, names, service type and the
 * collect and like states, and routes row taps back out. The adapter gives each ViewHolder the
 * shared context and listener. onBind copies the row's id and state strings into the holder and
 * registers the holder as click listener, and onClick later reads those copies. Collect and like
 * taps go to the listener with the row position, while comment and share taps are handled inside
 * the holder.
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
import com.example.lib_base.ext.BooleanExt
import com.example.lib_base.ext.Otherwise
import com.example.lib_base.ext.WithData
import com.example.lib_base.ext.loadImage
import com.example.lib_base.provider_impl.home.TheUserProvider
import com.example.lib_base.utils.AndroidShareUtils
import com.example.lib_base.widget.SimpleRecyclerAdapter

class ServicePersonAdapter(
    var context: Context,
    val onServiceChangeListener: OnServiceChangeListener
) : SimpleRecyclerAdapter<AllTypeBeans.FacilitatorBean>() {
    /**
     * Returns the row layout id as the view type for every position, so all rows share a single
     * holder type.
     */
    override fun getItemViewType(position: Int, data: AllTypeBeans.FacilitatorBean): Int {
        //用于区分 ViewHolder 类型的回调方法。
        return R.layout.service_person_items
    }
    /**
     * 关注逻辑
     */
    interface OnServiceChangeListener {
        /**
         * Receives the adapter position, the row id and the collect state as bound, where "1"
         * means collected.
         */
        fun onAttention(pos: Int, superId: String, collectType: String)
        /**
         * Same arguments as onAttention, but with the like state, where "1" means liked.
         */
        fun onZan(pos: Int, superId: String, giveType: String)
    }
    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<AllTypeBeans.FacilitatorBean> {
        return ViewHolder<AllTypeBeans.FacilitatorBean>(root, context, onServiceChangeListener)
    }

    class ViewHolder<T>(root: View, var context: Context,val onServiceChangeListener: OnServiceChangeListener) : SimpleRecyclerAdapter.ViewHolder<AllTypeBeans.FacilitatorBean>(root),View.OnClickListener {

        val icon by lazy { root.findViewById<ImageView>(R.id.icon) }
        val icons by lazy { root.findViewById<ImageView>(R.id.icons) }
        val name by lazy { root.findViewById<TextView>(R.id.name) }
        val userName by lazy { root.findViewById<TextView>(R.id.userName) }
        val typeTv by lazy { root.findViewById<TextView>(R.id.typeTv) }
        val scLayout by lazy { root.findViewById<RelativeLayout>(R.id.sclayout) }//收藏
        val plLayout by lazy { root.findViewById<RelativeLayout>(R.id.plLayout) }//评论
        val fxLayout by lazy { root.findViewById<RelativeLayout>(R.id.fxLayout) }//分享
        val zanLayout by lazy { root.findViewById<LinearLayout>(R.id.zanLayout) }//点赞


        /**
         * Copied from the bound item in onBind and read in onClick, so a tap always reports the
         * row last bound to this holder.
         */
        var id = ""
        var collectType: String = ""
        var giveType: String = ""

        override fun onClick(view: View) {
            when (view.id) {
                R.id.sclayout -> {
                    //收藏
                    onServiceChangeListener.onAttention(layoutPosition,id,collectType)
                }
                R.id.plLayout -> {
                    TheUserProvider.showCommitActive(context,id)

                }
                R.id.fxLayout -> {//分享
                    AndroidShareUtils(context).shareIv()
                }
                R.id.zanLayout -> {//点赞
                    // layoutPosition is the holder's current position in the list, passed so the
                    // listener can locate the row.
                    onServiceChangeListener.onZan(layoutPosition, id,giveType)
                }
            }
        }

        override fun onBind(data: AllTypeBeans.FacilitatorBean) {
            id = data.id
            giveType = data.giveType//判断是否被点赞
            collectType = data.attentionType//判断是否收藏
            // Listeners are set on every bind; setting this holder again just replaces the earlier
            // registration.
            scLayout.setOnClickListener(this)
            plLayout.setOnClickListener(this)
            fxLayout.setOnClickListener(this)
            zanLayout.setOnClickListener(this)
            // userImages is a comma-separated list, and only its first entry is shown, in both
            // image views; for example "a.jpg,b.jpg" loads "a.jpg" twice.
            if (data.userImages.isNotEmpty() && data.userImages != "") {
                var icons = data.userImages.split(",")
                loadImage(icon, icons[0])
                loadImage(this.icons, icons[0])
            } else {
                // Clearing both images keeps a reused holder from showing the previous row's
                // picture when this row has none.
                icon.setImageDrawable(null)
                icons.setImageDrawable(null)
            }
            name.text = data.name
            typeTv.text = "服务类型: ${data.serveKind}"
            userName.text = data.username
            //是否是收藏状态
            var attentionState: BooleanExt<Unit> = when (data.attentionType == "1") {
                true -> {//收藏
                    loadImage(scIv, R.drawable.home_sc_gz_select)
                    WithData(Unit)
                }
                false -> {
                    Otherwise
                }
            }
            when (attentionState) {
                is WithData -> attentionState.data
                is Otherwise -> {
                    //未收藏
                    loadImage(scIv, R.drawable.home_sc_gz_unselect)
                }
            }

            //是否点赞
            var zanState: BooleanExt<Unit> = when (data.giveType == "1") {
                true -> {//点赞
                    loadImage(isZanIv, R.drawable.home_dz_xelect)
                    WithData(Unit)
                }
                false -> {
                    Otherwise
                }
            }
            when (zanState) {
                is WithData -> zanState.data
                is Otherwise -> {
                    //未点赞
                    loadImage(isZanIv, R.drawable.home_dz_unselect)
                }
            }

            //点赞颜色区分 1点赞后需要改变
            var zanColorState: BooleanExt<Unit> = when (data.giveType == "1") {
                true -> {//点赞
                    zanAmount.setTextColor(Color.parseColor("#FF7934"))
                    WithData(Unit)
                }
                false -> {
                    Otherwise
                }
            }
            when (zanColorState) {
                is WithData -> zanColorState.data
                is Otherwise -> {
                    //未点赞
                    zanAmount.setTextColor(Color.parseColor("#333333"))
                }
            }

        }

        /**
         * Declared after onBind but lazy, so each view is looked up on first use during binding
         * and then cached for later binds.
         */
        val scIv by lazy { root.findViewById<ImageView>(R.id.scIv) }//收藏
        val isZanIv by lazy { root.findViewById<ImageView>(R.id.isZanIv) }//点赞
        val zanAmount by lazy { root.findViewById<TextView>(R.id.zanAmount) }
    }
}
