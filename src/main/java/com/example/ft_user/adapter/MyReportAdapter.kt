/*
 * Binds a list of the user's reports to one of four card layouts, chosen by each item's
 * reportType, and sends the cards' taps to three listener interfaces supplied by the host.
 * getItemViewType returns a layout id, and onCreateViewHolder maps that id back to a holder class.
 * Each holder's onBind fills its views from one nested DTO of the report and caches the ids and
 * flags its click handlers need later. Revoke and delete taps send the outer report id through
 * OnChangeListener. Follow and like taps on housing and service cards send the adapter position,
 * the nested DTO id and the state as bound through their own listeners, while comment and share
 * taps open screens directly.
 */
package com.example.ft_user.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_user.bean.MyReportDataBean
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.provider_impl.home.TheUserProvider
import com.example.lib_base.utils.AndroidShareUtils
import com.example.lib_base.widget.SimpleRecyclerAdapter

// 我的上报的适配器
class MyReportAdapter(val context: Context,
                      val mOnHouseAttentionListener: OnHouseAdapterChangeListener,
                      val onChangeListener: OnChangeListener,
                      val onServiceChangeListener: OnServiceChangeListener
                      ):SimpleRecyclerAdapter<MyReportDataBean>() {

    // 根据不同类型显示不同界面
    override fun getItemViewType(position: Int, data: MyReportDataBean): Int {
        // The returned layout id doubles as the view type, so onCreateViewHolder can switch on it.
        // Any reportType other than the four known strings gets the service layout. For example,
        // "tenant" maps to report_services, and so does "facilitator".
        return if (data.reportType.equals("landlord"))R.layout.report_housing_resource
        else if (data.reportType.equals("broker"))R.layout.report_middleman
        else if (data.reportType.equals("lawyer"))R.layout.report_attorney
        else if (data.reportType.equals("facilitator"))R.layout.report_services
        else R.layout.report_services
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<MyReportDataBean> {
        // viewType is the layout id from getItemViewType. The broker, lawyer and service holders
        // all read attorneyApplyDTO. Only the housing holder also gets the house listener, and
        // only the service holder gets the service listener.
        return when(viewType){
            R.layout.report_housing_resource->HousingResourceViewHolder<Any>(
                root,
                context,
                mOnHouseAttentionListener,
                onChangeListener
            )
            R.layout.report_middleman->ReportMiddlemanViewHolder<Any>(
                root,
                context,
                onChangeListener
            )
            R.layout.report_attorney->ReportAttorneyViewHolder<Any>(
                root,
                context,
                onChangeListener)
            R.layout.report_services->ReportServicesViewHolder<Any>(
                root,
                context,
                onChangeListener,
                onServiceChangeListener
            )
            else->HousingResourceViewHolder<Any>(
                root,
                context,
                mOnHouseAttentionListener,
                onChangeListener)
        }

    }

    /*  * 房源  */
    class HousingResourceViewHolder<T>(
        root: View,
        val context: Context,
        val mOnHouseAttentionListener: OnHouseAdapterChangeListener,
        val onChangeListener: OnChangeListener)
        :ViewHolder<MyReportDataBean>(root),View.OnClickListener{
        /**
         * Each view is looked up on first access and then reused for every later bind of this
         * recycled holder.
         */
        val icon: ImageView by lazy{root.findViewById<ImageView>(R.id.icon)}
        val title:TextView by lazy{root.findViewById<TextView>(R.id.title)}
        val content:TextView by lazy{root.findViewById<TextView>(R.id.content)}
        val address:TextView by lazy{root.findViewById<TextView>(R.id.address)}
        val money:TextView by lazy{root.findViewById<TextView>(R.id.money)}
        val zx:TextView by lazy{root.findViewById<TextView>(R.id.zx)}
        val dj:TextView by lazy{root.findViewById<TextView>(R.id.dj)}
        val mHeadPortraits:ImageView by lazy{root.findViewById<ImageView>(R.id.mHeadPortraits)}
        val name:TextView by lazy{root.findViewById<TextView>(R.id.name)}
        val type:TextView by lazy{root.findViewById<TextView>(R.id.type)}
        val isZanIv:ImageView by lazy{root.findViewById<ImageView>(R.id.iv_home_dz)}
        val zanAmount:TextView by lazy{root.findViewById<TextView>(R.id.tv_home_dz)}
        val scIv:ImageView by lazy{root.findViewById<ImageView>(R.id.iv_home_sc)}
        val scLayout:RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.sclayout) }
        val plLayout:RelativeLayout by lazy{root.findViewById<RelativeLayout>(R.id.plLayout)}
        val fxLayout:RelativeLayout by lazy{root.findViewById<RelativeLayout>(R.id.fxLayout)}
        val zanLayout:LinearLayout by lazy{root.findViewById<LinearLayout>(R.id.zanLayout)}
        var shareTv:String=""
        lateinit var data: MyReportDataBean.HousingDTOBean
        /**
         * id, collectType and giveType are copied from the bound housing DTO so onClick can send
         * them without reading data. They hold the values of the last bind that reached their
         * assignment.
         */
        var id = ""
        var zhuangxiu = ""
        var collectType = ""
        var giveType = ""
        var titless = ""
        // 撤销
        val mRevocation:RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mRevocation) }
        // 删除
        val mDelete:RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mDelete) }

        @SuppressLint("SetTextI18n")
        override fun onBind(date: MyReportDataBean) {
            // Any exception while binding is logged and the remaining steps are skipped. Views not
            // yet set then keep whatever the previous item bound into this recycled holder, and so
            // does giveType, which is assigned near the end.
            try {
                // The lambda reads date at click time, so it always sends the id of the report bound
                // most recently to this holder.
                mRevocation.setOnClickListener {
                    onChangeListener.down(date.id)
                }
                mDelete.setOnClickListener {
                    onChangeListener.delete(date.id)
                }
                // From here on the holder works on the nested housing DTO. Its id, not the report
                // id used by revoke and delete, is what the follow, comment and like taps send.
                data = date.housingDTO
                id = data.id
                loge("hasgdjasd","onBind: "+data.attentionType)
                collectType = data.attentionType.toString()
                // payType and houseForm are turned from null into empty strings before the
                // concatenations below, so a missing value adds nothing to the title instead of
                // the text null.
                if (data.payType == null) data.payType = ""
                if (data.houseForm == null) data.houseForm = ""
                // The four action areas share this holder as their listener, and onClick tells
                // them apart by view id.
                scLayout.setOnClickListener(this)
                plLayout.setOnClickListener(this)
                fxLayout.setOnClickListener(this)
                zanLayout.setOnClickListener(this)

                // split yields at least one element, so the first comma-separated image is loaded.
                // For "a.jpg,b.jpg" that is "a.jpg", and a null list shows the placeholder.
                if (data.houseImages == null)  loadImage(icon,R.drawable.empty_ivs)
                else if (data.houseImages.split(",").toMutableList().size > 0)
                    loadImage(icon,data.houseImages.split(",").toMutableList()[0])

                // Maps the decoration code to a label: "perfect" gives 精装修, "general" gives 一般装,
                // and every other value, null included, gives 未装修.
                zhuangxiu = if (data.fitment == "perfect")"精装修"
                else if(data.fitment == "general")"一般装"
                else "未装修"
//              精装修  一般装    未装修
                if (data.road == null && data.payType == null) {
                    title.text = "" + data.estate + " " + zhuangxiu + data.houseForm
                } else if (data.road == null && data.payType != null) {
                    title.text = "" + data.estate + " " + zhuangxiu + data.houseForm + " " + data.payType
                } else if (data.payType == null) {
                    title.text = data.road + data.estate + " " + zhuangxiu + data.houseForm
                } else {
                    title.text = data.road + data.estate + " " + zhuangxiu + data.houseForm + " " + data.payType
                }
                // Example: houseForm "F" and area 90 give "F丨90m²".
                content.text = data.houseForm + "丨" + data.area + "m²"
                address.text = data.address
                // Rent and lease listings show a monthly price, so money 3000 gives "3000元/月". All
                // other forms append "/万", so 150 gives "150/万".
                if (data.formShape == "rent" || data.formShape == "lease") {
                    money.text = data.money.toString() + "元/月"
                } else {
                    money.text = data.money.toString() + "/万"
                }
                zx.text = zhuangxiu
                // unit is shown with the 万/平 suffix, so 2.5 gives "2.5万/平".
                dj.text = data.unit.toString() + "万/平"

                // Both a null and an empty avatar url fall back to the placeholder image.
                if (data.addUserHead == null || data.addUserHead == "") loadImage(mHeadPortraits,R.drawable.empty_ivs)
                else loadImage(mHeadPortraits,data.addUserHead)
                name.text = data.username
                // Only addRole "landlord" is labelled 房东房源; every other role, null included, is
                // labelled 经纪房源.
                if (data.addRole == "landlord") type.text = "房东房源"
                else type.text = "经纪房源"

                // giveType "1" marks the item as liked and gets the selected icon and the first
                // text colour below. Any other value gets the unselected icon and the second
                // colour.
                if (data.giveType.equals("1")) loadImage(isZanIv, R.drawable.home_dz_xelect)
                else  loadImage(isZanIv, R.drawable.home_dz_unselect)

                if (data.giveType.equals("1")) zanAmount.setTextColor(Color.parseColor("#FF7934"))
                else zanAmount.setTextColor(Color.parseColor("#333333"))

                // attentionType "1" selects the followed icon; any other value shows the
                // unfollowed one.
                if (data.attentionType == "1") loadImage(scIv, R.drawable.home_sc_gz_select)
                else loadImage(scIv, R.drawable.home_sc_gz_unselect)

                zanAmount.text = data.giveCount.toString()

                // shareTv and titless both keep the title exactly as built above for this item.
                shareTv = title.text.toString()

                giveType = data.giveType

                titless = title.text.toString()
            }catch (e:Exception){
                loge("hasgdjasd",e.toString()+"11111111")
            }
        }

        /**
         * Handlers send the values cached during onBind together with layoutPosition, the holder's
         * current position. The listener therefore receives the state as last bound, and the icons
         * only change once the item is bound again.
         */
        override fun onClick(view: View) {
            when(view.id){
                R.id.sclayout->{
                    mOnHouseAttentionListener.onHouseAttention(layoutPosition,id,collectType)
                }
                R.id.plLayout->{
                    TheUserProvider.showCommitActive(context,id)
                }
                R.id.fxLayout->{
                    // Each share tap builds a new AndroidShareUtils from the holder's context.
                    AndroidShareUtils(context).shareIv()
                }
                R.id.zanLayout->{
                    mOnHouseAttentionListener.onHouseZan(layoutPosition,id,giveType)
                }
            }
        }

    }

    /**
     * Implemented by the host to handle follow and like taps on housing cards. superId is the
     * housing DTO id, and the last argument is the state string shown when the card was bound, for
     * example "1" for an item shown as liked.
     */
    interface OnHouseAdapterChangeListener{
        fun onHouseAttention(pos:Int,superId:String,collectType:String)
        fun onHouseZan(pos:Int,superId:String,giveType:String)
    }


    /**
     * 经纪人
     */
    class ReportMiddlemanViewHolder<T>(root:View,
                                       val context: Context,
                                       val onChangeListener: OnChangeListener)
        :ViewHolder<MyReportDataBean>(root), View.OnClickListener {
        /**
         * Looked up lazily like the housing card's views, once per holder.
         */
        val icon: ImageView by lazy {root.findViewById<ImageView>(R.id.icon)}
        val title: TextView by lazy {root.findViewById<TextView>(R.id.title)}
        val content: TextView by lazy {root.findViewById<TextView>(R.id.content)}
        /**
         * Filled in onBind and read by onClick for userId. The content listener is attached only
         * after data is assigned in the same bind, so a tap always finds a bound item.
         */
        lateinit var data: MyReportDataBean.AttorneyApplyDTOBean
        // 撤销
        val mRevocation:RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mRevocation) }
        // 删除
        val mDelete:RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mDelete) }

        @SuppressLint("SetTextI18n")
        override fun onBind(date: MyReportDataBean) {
            try {
                mRevocation.setOnClickListener {
                    onChangeListener.down(date.id)
                }
                mDelete.setOnClickListener {
                    onChangeListener.delete(date.id)
                }
                data = date.attorneyApplyDTO
                // Only the first comma-separated image is shown. When the list is empty, the
                // placeholder is shown.
                if (data.userImages.isNotEmpty() && data.userImages != ""){
                    loadImage(icon,data.userImages.split(",")[0])
                } else loadImage(icon,R.drawable.empty_ivs)
                // Prefixes the broker label to the name, so name "N" gives "经纪人: N".
                title.text = "经纪人: " + data.name
                content.setOnClickListener(this)
            }catch (e:Exception){
                loge("hasgdjasd",e.toString()+"2222")
            }

        }

        /**
         * A tap on the content text calls TheUserProvider.showBrokerHouseActive with the bound
         * userId.
         */
        override fun onClick(view: View) {
            when(view.id){
                R.id.content->{
                    TheUserProvider.showBrokerHouseActive(context,data.userId)
                }
            }
        }
    }

    /**
     * Revoke (down) and delete taps from every card type send MyReportDataBean.id, the outer
     * report id, whatever the layout.
     */
    interface OnChangeListener{
        fun down(id:String)
        fun delete(id:String)
    }

    /**
     * 律师
     */
    class ReportAttorneyViewHolder<T>(root:View,
                                      context: Context,
                                      val onChangeListener: OnChangeListener)
        :ViewHolder<MyReportDataBean>(root){
        /**
         * This card handles no taps besides revoke and delete, so it keeps no cached ids and
         * registers no click listener of its own.
         */
        val title: TextView by lazy {root.findViewById<TextView>(R.id.title)}
        val infor: TextView by lazy {root.findViewById<TextView>(R.id.infor)}
        val content: TextView by lazy {root.findViewById<TextView>(R.id.content)}
        val icon: ImageView by lazy {root.findViewById<ImageView>(R.id.icon)}
        lateinit var data: MyReportDataBean.AttorneyApplyDTOBean
        // 撤销
        val mRevocation:RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mRevocation) }
        // 删除
        val mDelete:RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mDelete) }

        @SuppressLint("SetTextI18n")
        override fun onBind(date: MyReportDataBean) {
            try {
                mRevocation.setOnClickListener {
                    onChangeListener.down(date.id)
                }
                mDelete.setOnClickListener {
                    onChangeListener.delete(date.id)
                }
                data = date.attorneyApplyDTO
                // Example: name "N" gives "N律师". The organization fills the second line, and the
                // address plus licence number fill the third, for example "Addr 执业证号: 123".
                title.text = "" + data.name + "律师"
                infor.text = data.organization
                content.text = data.userAddress + " 执业证号: " + data.organizationCard
                // Uses the same image rule as the broker card: the first comma-separated image, or
                // the placeholder when the string is empty.
                if (data.userImages.isNotEmpty() && data.userImages != ""){
                    loadImage(icon,data.userImages.split(",")[0])
                } else loadImage(icon,R.drawable.empty_ivs)
            }catch (e:Exception){
                loge("hasgdjasd",e.toString()+"33333333")
            }
        }
    }


    /**
     * 服务商上报
     */
    class ReportServicesViewHolder<T>(root:View,
                                      val context: Context,
                                      val onChangeListener: OnChangeListener,
                                      val onServiceChangeListener: OnServiceChangeListener)
        :ViewHolder<MyReportDataBean>(root), View.OnClickListener {

        /**
         * Service reports reuse attorneyApplyDTO, the same nested type that the broker and lawyer
         * cards read.
         */
        lateinit var data:MyReportDataBean.AttorneyApplyDTOBean
        val mRevocation: RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mRevocation) }
        // 删除
        val mDelete: RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mDelete) }
        val icon: ImageView by lazy {root.findViewById<ImageView>(R.id.icon)}
        val icons: ImageView by lazy {root.findViewById<ImageView>(R.id.icon2)}
        val name: TextView by lazy {root.findViewById<TextView>(R.id.name)}
        val userName: TextView by lazy {root.findViewById<TextView>(R.id.user_name)}
        val typeTv: TextView by lazy {root.findViewById<TextView>(R.id.type_tv)}
        val scLayout: RelativeLayout by lazy{root.findViewById<RelativeLayout>(R.id.sclayout)}
        val plLayout:RelativeLayout by lazy{root.findViewById<RelativeLayout>(R.id.plLayout)}
        val fxLayout:RelativeLayout by lazy{root.findViewById<RelativeLayout>(R.id.fxLayout)}
        val zanLayout:LinearLayout by lazy{root.findViewById<LinearLayout>(R.id.zanLayout)}
        /**
         * Cached from the DTO in onBind so onClick can pass them to OnServiceChangeListener
         * without reading data.
         */
        var id:String = ""
        var collectType:String = ""
        var giveType:String = ""
        val scIv:ImageView by lazy{root.findViewById<ImageView>(R.id.iv_home_sc)}
        val isZanIv:ImageView by lazy{root.findViewById<ImageView>(R.id.iv_home_dz)}
        val zanAmount:TextView by lazy{root.findViewById<TextView>(R.id.tv_home_dz)}


        @SuppressLint("SetTextI18n")
        override fun onBind(date: MyReportDataBean) {
            try {
                mRevocation.setOnClickListener {
                    onChangeListener.down(date.id)
                }

                mDelete.setOnClickListener {
                    onChangeListener.delete(date.id)
                }
                data = date.attorneyApplyDTO
                id = data.id
                giveType = data.giveType
                // Unlike the housing card, attentionType is stored as is, without toString, before
                // it is logged and later sent on follow taps.
                collectType = data.attentionType
                loge("hasgdjasd",collectType+":aaaaaaaa")
                scLayout.setOnClickListener(this)
                plLayout.setOnClickListener(this)
                fxLayout.setOnClickListener(this)
                zanLayout.setOnClickListener(this)
                // The small and the large icon both show the same first image, or both show the
                // placeholder.
                if (data.userImages.isNotEmpty() && data.userImages != ""){
                    loadImage(icon,data.userImages.split(",")[0])
                    loadImage(icons,data.userImages.split(",")[0])
                } else {
                    loadImage(icon,R.drawable.empty_ivs)
                    loadImage(icons,R.drawable.empty_ivs)
                }
                name.text = data.name
                // Example: serveKind "K" gives "服务类型: K".
                typeTv.text = "服务类型: "+data.serveKind
                userName.text = data.username

                // Like and follow visuals use the same "1" rule as the housing card, including the
                // same icons and text colours.
                if (data.giveType.equals("1")) loadImage(isZanIv, R.drawable.home_dz_xelect)
                else loadImage(isZanIv, R.drawable.home_dz_unselect)

                if (data.giveType.equals("1")) zanAmount.setTextColor(Color.parseColor("#FF7934"))
                else zanAmount.setTextColor(Color.parseColor("#333333"))

                if (data.attentionType == "1") loadImage(scIv, R.drawable.home_sc_gz_select)
                else loadImage(scIv, R.drawable.home_sc_gz_unselect)

            }catch (e:Exception){
                loge("hasgdjasd",e.toString()+"4444444444")
            }
        }

        /**
         * Routes taps the same way as the housing card, except that follow and like go to
         * OnServiceChangeListener instead of OnHouseAdapterChangeListener. Comment and share taps
         * behave identically.
         */
        override fun onClick(view: View) {
            when(view.id){
                R.id.sclayout->{
                    onServiceChangeListener.onAttention(layoutPosition,id,collectType)
                }
                R.id.plLayout->{
                    TheUserProvider.showCommitActive(context,id)
                }
                R.id.fxLayout->{
                    AndroidShareUtils(context).shareIv()
                }
                R.id.zanLayout->{
                    onServiceChangeListener.onZan(layoutPosition,id,giveType)
                }
            }
        }

    }

    /**
     * Implemented by the host for follow and like taps on service cards. The arguments mirror
     * OnHouseAdapterChangeListener, with superId being the service DTO id and the last argument
     * the state as bound.
     */
    interface OnServiceChangeListener{
        fun onAttention(pos:Int,superId:String,collectType:String)
        fun onZan(pos:Int,superId:String,giveType:String)
    }

}
