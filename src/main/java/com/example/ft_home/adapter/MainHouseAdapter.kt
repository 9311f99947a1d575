/*
 * Shows house listings in a RecyclerView, one layout per row, and passes collect and like taps
 * back to a listener supplied by the host. The adapter gives its context and listener to every
 * ViewHolder it creates. onBind fills the views from a HouseDataBean and saves the id, collect
 * state and like state in holder fields. onClick reads those saved fields instead of the bean, so
 * a tap reports whichever row was most recently bound to that holder.
 */
package com.example.ft_home.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.ui.CommentEtActivity
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.ext.Otherwise
import com.example.lib_base.ext.WithData
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.utils.AndroidShareUtils
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MainHouseAdapter(
    val context: Context,
    val mOnHouseAttentionListener: OnHouseAdapterChangeListener
) : SimpleRecyclerAdapter<HouseDataBean>() {
    /**
     * Returns the layout resource as the view type for every position, so all rows share one type
     * and one holder kind.
     */
    override fun getItemViewType(position: Int, data: HouseDataBean): Int =
        R.layout.house_main_items

    override fun onCreateViewHolder(
        root: View,
        viewType: Int
    ): ViewHolder<HouseDataBean> {
        // Each holder gets the adapter's context and listener, which it needs for starting the
        // comment screen and reporting taps.
        return ViewHolder<HouseDataBean>(root, context, mOnHouseAttentionListener)
    }

    /**
     * Views are looked up lazily, so findViewById runs once per holder, on first access. The
     * holder is also the click listener for the four action layouts.
     */
    class ViewHolder<T>(
        root: View,
        val context: Context,
        val mOnHouseAttentionListener: OnHouseAdapterChangeListener
    ) :
        SimpleRecyclerAdapter.ViewHolder<HouseDataBean>(root), View.OnClickListener {

        val icon by lazy { root.findViewById<ImageView>(R.id.icon) } //图片
        val title by lazy { root.findViewById<TextView>(R.id.title) } //标题
        val content by lazy { root.findViewById<TextView>(R.id.content) } //详细信息
        val address by lazy { root.findViewById<TextView>(R.id.address) } //具体地址
        var zhuangxiu = "" //装修
        val money by lazy { root.findViewById<TextView>(R.id.money) } //钱
        val zx by lazy { root.findViewById<TextView>(R.id.zx) }//装修
        val dj by lazy { root.findViewById<TextView>(R.id.dj) } //单价
        val mHeadPortraits by lazy { root.findViewById<ImageView>(R.id.mHeadPortraits) } //头像
        val name by lazy { root.findViewById<TextView>(R.id.name) } //姓名
        val type by lazy { root.findViewById<TextView>(R.id.type) } //类型
        val isZanIv by lazy { root.findViewById<ImageView>(R.id.isZanIv) } //赞图标
        val zanAmount by lazy { root.findViewById<TextView>(R.id.zanAmount) } //赞数量
        val scIv by lazy { root.findViewById<ImageView>(R.id.scIv) } //收藏图标
        val scLayout by lazy { root.findViewById<RelativeLayout>(R.id.sclayout) } //收藏按钮
        val plLayout by lazy { root.findViewById<RelativeLayout>(R.id.plLayout) } //评论按钮
        val fxLayout by lazy { root.findViewById<RelativeLayout>(R.id.fxLayout) } //分享按钮
        val zanLayout by lazy { root.findViewById<LinearLayout>(R.id.zanLayout) } //赞按钮
        var shareTv: String = "" //分享文字
        var id: String = "" //id
        var collectType: String = ""  //收藏状态
        var giveType: String = "" //赞状态

        var titless: String = "" //标题

        override fun onBind(data: HouseDataBean) {
            try {
                // The id is saved in the holder because onClick has no access to the bean.
                id = data.id //房源id
                scLayout.setOnClickListener(this)
                plLayout.setOnClickListener(this)
                fxLayout.setOnClickListener(this)
                zanLayout.setOnClickListener(this)

                //设置图片
                when {
                    // A null image list shows the placeholder drawable.
                    data.houseImages == null -> icon.loadImage(R.drawable.empty_ivs)

                    // split always returns at least one element, so this branch runs for any
                    // non-null string and loads the text before the first comma.
                    data.houseImages.split(",").toMutableList().size > 0 -> {
                        val images = data.houseImages
                        icon.loadImage(images.split(",").toMutableList()[0])
                    }

                }
                loge("aaaaxxxxa", "1111111111111111")
                //设置装修状态
                if (data.fitment == "perfect") {
                    // Only "perfect" and "general" have their own labels; every other fitment
                    // value, including null, gets the unfurnished label.
                    zhuangxiu = "精装修"
                } else if (data.fitment == "general") {
                    zhuangxiu = "一般装"
                } else {
                    zhuangxiu = "未装修"
                }
                loge("aaaaxxxxa", "12222222222222222222")
                // The title is road + estate, a space, fitment label + houseForm, then " payType"
                // when present. For example, road "A", estate "B", fitment "perfect", houseForm
                // "C" and a null payType give "AB 精装修C".
                if (data.road == null) {
                    if (data.payType == null) {
                        title.text =
                            "${data.estate} ${zhuangxiu}${data.houseForm}"
                    } else {
                        title.text =
                            "${data.estate} ${zhuangxiu}${data.houseForm} ${data.payType}"
                    }
                } else {
                    if (data.payType == null) {
                        title.text =
                            "${data.road}${data.estate} ${zhuangxiu}${data.houseForm}"
                    } else {
                        title.text =
                            "${data.road}${data.estate} ${zhuangxiu}${data.houseForm} ${data.payType}"
                    }
                }


                content.text = "${data.houseForm}丨${data.area}m²" //具体详情
                address.text = data.address //地址

                // Only "rent" and "lease" get the monthly suffix; any other formShape, including
                // null, is shown with the 万 suffix.
                if (data.formShape == "rent" || data.formShape == "lease") {
                    money.text = "${data.money.toString()}元/月" //租金
                } else {
                    money.text = "${data.money.toString()}/万"
                }
                loge("aaaaxxxxa", "3333333333333333333333")

                zx.text = zhuangxiu  //装修
                dj.text = "${data.unit}万/平"
                //头像
                if (data.addUserHead != null && data.addUserHead != "") {
                    val addUserHead = data.addUserHead
                    mHeadPortraits.loadImage(addUserHead)
                } else {
                    mHeadPortraits.loadImage(R.drawable.empty_ivs)
                }
                loge("aaaaxxxxa", "14444444444444444444444")
                name.text = data.username //姓名

                if (data.addRole == "landlord") {
                    type.text = "房东房源"
                } else {
                    type.text = "经纪房源"
                }

                // The WithData/Otherwise pair acts as an if-else: the "1" branch loads the liked
                // icon here, and the when below loads the unliked icon for every other value.
                val zanIconExt = if (data.giveType.equals("1")) {
                    isZanIv.loadImage(R.drawable.home_dz_xelect) //已赞
                    WithData(Unit)
                } else {
                    Otherwise
                }
                when (zanIconExt) {
                    is Otherwise -> isZanIv.loadImage(R.drawable.home_dz_unselect) //未赞
                    is WithData<*> -> zanIconExt.data
                }

                // Same pattern for the count colour: orange when giveType is "1", dark grey
                // otherwise.
                val zanColorExt = if (data.giveType.equals("1")) {
                    zanAmount.setTextColor(Color.parseColor("#FF7934")) //点击后点赞的颜色
                    WithData(Unit)
                } else {
                    Otherwise
                }
                when (zanColorExt) {
                    is Otherwise -> zanAmount.setTextColor(Color.parseColor("#333333")) //点击前点赞的颜色
                    is WithData<*> -> zanColorExt.data
                }
                zanAmount.text = data.giveCount.toString()

                shareTv = title.text.toString() //分享的文字


                // Saved for the like tap, which sends back the state shown at bind time.
                giveType = data.giveType

                titless = title.text.toString()



                // Saved for the collect tap, in the same way as giveType.
                collectType = data.collectType

                val collectExt = if (data.collectType == "1") {
                    scIv.loadImage(R.drawable.home_sc_gz_select)
                    WithData(Unit)
                } else {
                    Otherwise
                }
                when (collectExt) {
                    is Otherwise -> scIv.loadImage(R.drawable.home_sc_gz_unselect)
                    is WithData<*> -> collectExt.data
                }
                // This runs after the title is built, so this bind used the null branch. A later
                // bind of the same bean sees an empty payType and takes the branch that adds a
                // trailing space.
                data.payType ?: let { data.payType = "" }

                data.houseForm ?: let { data.houseForm = "" }
            } catch (e: Exception) {
                loge("aaaaxxxxa", e.toString())

            }
        }

        override fun onClick(view: View) {
            // Dispatches on the id of the tapped layout; any other id does nothing.
            when (view.id) {
                R.id.sclayout -> { //收藏按钮

                    // Sends the current layoutPosition together with the saved id and collect
                    // state; the listener decides what the new state is and how to refresh.
                    mOnHouseAttentionListener.onHouseAttention(layoutPosition, id, collectType)
                }

                R.id.plLayout -> { //评论按钮
                    val intent = Intent(context, CommentEtActivity::class.java)
                    // The comment screen receives the house id under the key "id".
                    intent.putExtra("id", id)
                    context.startActivity(intent)
                }

                R.id.fxLayout -> { //分享按钮
                    // The share helper gets only the context; shareTv and the row data are not
                    // passed.
                    AndroidShareUtils(context).shareIv()
                }

                R.id.zanLayout -> {//赞按钮
                    // Sends the like state that was saved when the row was bound, not a toggled
                    // value.
                    mOnHouseAttentionListener.onHouseZan(layoutPosition, id, giveType)
                }
            }
        }

    }

    /**
     * Both callbacks get the adapter position, the house id and the current state string. The host
     * must implement them before it builds the adapter.
     */
    interface OnHouseAdapterChangeListener {
        fun onHouseAttention(pos: Int, superId: String, collectType: String)
        fun onHouseZan(pos: Int, superId: String, giveType: String)
    }
}
