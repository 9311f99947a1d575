/*
 * Lists the user's published rent and sale house listings in a RecyclerView, all rows sharing one
 * layout. The adapter hands the listener it was built with to every holder it creates. Each
 * holder's onBind fills the row's text and image from a MyHousesBeans item and wires the
 * pay-or-delist, modify and delete areas to that listener, passing the row position and item.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_user.bean.MyHousesBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 *  发布出租/出售adapter
 */
class PublishRentAndSaleAdapter(val mOnPublishRentAndSaleStateChangeListener : OnPublishRentAndSaleStateChangeListener) : SimpleRecyclerAdapter<MyHousesBeans>(){
    /**
     * Returns the layout resource as the view type for every item, so all rows share the same
     * layout.
     */
    override fun getItemViewType(position: Int, data: MyHousesBeans): Int {
      return R.layout.publish_rent_and_sale_items
    }

    /**
     * Each holder gets the adapter's listener so its click areas can report actions for its row.
     */
    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<MyHousesBeans> {
        return ViewHolder<MyHousesBeans>(root,mOnPublishRentAndSaleStateChangeListener)
    }


    /**
     *  holder声明
     */
    class ViewHolder<T>(root: View,val mOnPublishRentAndSaleStateChangeListener : OnPublishRentAndSaleStateChangeListener) : SimpleRecyclerAdapter.ViewHolder<MyHousesBeans>(root) {
        /**
         *  售罄
         */
        val mSoldOut : RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mSoldOut) }
        /**
         *  售罄 btn
         */
        val mSoldOutActionTv : TextView by lazy { root.findViewById<TextView>(R.id.mSoldOutActionTv) }

        /**
         *  修改
         */
        val mModification : RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mModification) }

        /**
         *  删除
         */
        val mDelete : RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.mDelete) }
       /**
        *  标题
        */
        val title: TextView by lazy { root.findViewById<TextView>(R.id.title)}
        /**
         *  装修
         */
        var zhuangxiu:String=""
        /**
         *  内容
         */
        val content: TextView by lazy { root.findViewById<TextView>(R.id.content)}

        /**
         *  地址
         */
        val address: TextView by lazy { root.findViewById<TextView>(R.id.address)}
        /**
         *  价格
         */
        val money: TextView by lazy { root.findViewById<TextView>(R.id.money)}
        /**
         *  装修
         */
        val zx: TextView by lazy { root.findViewById<TextView>(R.id.zx)}
        /**
         *  单价
         */
        val dj: TextView by lazy { root.findViewById<TextView>(R.id.dj)}

        /**
         *  图片
         */
        val icon: ImageView by lazy { root.findViewById<ImageView>(R.id.icon)}
        /**
         * Holders are reused, so every listener, text and the zhuangxiu value are set again on
         * each bind rather than kept from a previous item.
         */
        override fun onBind(data: MyHousesBeans) {
            // payFlag 1 makes the area a delist action that calls onSoldOut; any other value turns
            // it into a pay action that calls onPay.
            if(data.payFlag == 1){
                mSoldOut.setOnClickListener {
                    // layoutPosition is read when the click happens, not at bind time, so it gives
                    // the row's position at that moment.
                    mOnPublishRentAndSaleStateChangeListener.onSoldOut(layoutPosition,data)
                }
                mSoldOutActionTv.text = "下架"
            }else{
                mSoldOut.setOnClickListener {
                    mOnPublishRentAndSaleStateChangeListener.onPay(layoutPosition,data)
                }
                mSoldOutActionTv.setText("支付")
            }
            /**
             *  修改
             */
            mModification.setOnClickListener {
                mOnPublishRentAndSaleStateChangeListener.onModification(layoutPosition,data)
            }
            /**
             *  删除
             */
            mDelete.setOnClickListener {
                mOnPublishRentAndSaleStateChangeListener.onDelete(layoutPosition,data)
            }
            // Only the first comma-separated image is shown: "a.jpg,b.jpg" loads "a.jpg"; an empty
            // string splits into one empty entry, which is still passed to loadImage.
            val houseImages =data.houseImages
            val list = houseImages.split(",")
            if(list.size > 0)
                loadImage(icon,list[0])
            // "perfect" maps to 精装修, "general" to 一般装, and any other value, null included, to 未装修.
            if(data.fitment=="perfect"){
                zhuangxiu="精装修"
            }else if(data.fitment=="general"){
                zhuangxiu="一般装"
            }
            else{
                zhuangxiu="未装修"
            }
            // The road prefix and the space plus payType suffix are each added only when non-null;
            // with both set the title reads road + estate + " " + fitment + houseForm + " " +
            // payType.
            if(data.road==null)
            {
                if(data.payType==null){
                    title.text=data.estate+" "+ zhuangxiu+data.houseForm
                }
                else{
                    title.text=data.estate+" "+zhuangxiu+data.houseForm+" "+data.payType
                }
            }
            else{
                if(data.payType==null){
                    title.text=data.road+data.estate+" "+zhuangxiu+data.houseForm
                }
                else{
                    title.text=data.road+data.estate+" "+zhuangxiu+data.houseForm+" "+data.payType
                }
            }

            // With houseForm "两室" and area 80 the line reads "两室丨80m²".
            content.text =data.houseForm+"丨"+data.area+"m²"
            address.text =data.address
            // Rent and lease listings show a monthly price in 元/月; every other formShape shows the
            // price followed by "/万".
            if(data.formShape =="rent"||data.formShape =="lease")
                money.text = data.money.toString()+"元/月"
            else
            money.text=data.money.toString()+"/万"
            zx.text=zhuangxiu
            // unit is shown as a price per square metre in 万.
            dj.text=data.unit.toString()+"万/平"
        }
    }

    /**
     * Each callback receives the row position read at click time and the bound item.
     */
    interface OnPublishRentAndSaleStateChangeListener{
        /**
         *  售罄
         */
        fun onSoldOut(pos: Int,data: MyHousesBeans)
        /**
         *  支付
         */
        fun onPay(pos: Int,data: MyHousesBeans)

        /**
         *  修改
         */
        fun onModification(pos: Int,data: MyHousesBeans)

        /**
         *  删除
         */
        fun onDelete(pos: Int,data: MyHousesBeans)
    }
}
