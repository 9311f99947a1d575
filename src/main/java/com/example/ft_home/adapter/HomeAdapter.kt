/*
 * Shows a list of InformationBeans as feed rows, each with a title, optional content, author, a
 * horizontal image strip, like and collect state and a pinned label. HomeAdapter gives every row
 * the same layout and passes its context and listener to a new ViewHolder. The ViewHolder fills
 * its views in onBind, keeps the bound item in datas, and handles clicks on the collect, comment,
 * share and like areas. Collect and like clicks send the row position, item id and current state
 * to OnChangeListener, which does the data change. Comment opens CommentEtActivity, and image taps
 * report the item id.
 */
package com.example.ft_home.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_home.R
import com.example.ft_home.beans.InformationBeans
import com.example.ft_home.ui.CommentEtActivity
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.setVisible
import com.example.lib_base.utils.AndroidShareUtils
import com.example.lib_base.widget.SimpleRecyclerAdapter

class HomeAdapter(var context: Context, var mOnChangeListener: OnChangeListener) : SimpleRecyclerAdapter<InformationBeans>() {
    /**
     * Every item uses one layout, so the layout id also serves as the only view type.
     */
    override fun getItemViewType(position: Int, data: InformationBeans): Int {
        return R.layout.home_iv_layout
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<InformationBeans> {
        return ViewHolder(root, context, mOnChangeListener)
    }

    class ViewHolder<T>(root: View, var context: Context, var mOnChangeListener: OnChangeListener) :
        SimpleRecyclerAdapter.ViewHolder<InformationBeans>(root), View.OnClickListener {
        /**
         * Set on each onBind and read later by onClick and the image-tap callback, so a click
         * before the first bind would throw UninitializedPropertyAccessException.
         */
        lateinit var datas: InformationBeans
        val title by lazy { itemView.findViewById<TextView>(R.id.title) }
        val contentDesc by lazy { itemView.findViewById<TextView>(R.id.content_desc) }
        val zanAmount by lazy { itemView.findViewById<TextView>(R.id.zanAmount) }
        val dzTv by lazy { itemView.findViewById<TextView>(R.id.dzTv) }
        val name by lazy { itemView.findViewById<TextView>(R.id.name) }
        val iv by lazy { itemView.findViewById<ImageView>(R.id.iv) }
        val mHeadPortraits by lazy { itemView.findViewById<ImageView>(R.id.mHeadPortraits) }
        val isZanIv by lazy { itemView.findViewById<ImageView>(R.id.isZanIv) }
        val scIv by lazy { itemView.findViewById<ImageView>(R.id.scIv) }
        val scLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.sclayout) }
        val plLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.plLayout) }
        val fxLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.fxLayout) }
        val zanLayout by lazy { itemView.findViewById<LinearLayout>(R.id.zanLayout) }
        val ivRcs by lazy { itemView.findViewById<RecyclerView>(R.id.ivRcs) }
        /**
         * One child adapter per holder, reused on every rebind, which is why onBind clears it
         * before adding the new item's images.
         */
        val mHomeZXChildAdapter by lazy { HomeZXChildAdapter() }


        override fun onBind(data: InformationBeans) {
            datas = data
            // The layout manager and adapter are assigned again on every bind, not once per
            // holder.
            ivRcs.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            ivRcs.adapter=mHomeZXChildAdapter
            mHomeZXChildAdapter.clear()
            loge("aaaaaaaaassss",data.title+":::"+data.images)
            scLayout.setOnClickListener(this)
            plLayout.setOnClickListener(this)
            fxLayout.setOnClickListener(this)
            zanLayout.setOnClickListener(this)
            title.text = data.title

            if(!TextUtils.isEmpty(data.content)){

                contentDesc.text = data.content
                contentDesc.visibility = View.VISIBLE
            }else
                contentDesc.visibility = View.GONE
            // 图片链接以逗号分隔
            val imagesString = data.images
             // A string of six characters or fewer counts as no images. Otherwise it is split on
             // commas, so "a.jpg,b.jpg" gives two entries, and empty pieces from extra commas are
             // kept.
             if(imagesString!=null&&imagesString.length>6){
                 val imagesLs = imagesString.split(",")
                 //这里传入对象类型为String泛型
                 mHomeZXChildAdapter.add(imagesLs)
             }
            // The listener is replaced on each bind and reads datas, not data, so a tap reports
            // the item the holder shows at that moment. If id is null, the !! throws.
            mHomeZXChildAdapter.setListener(object :AdapterListenerImpl<String>(){
                override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>, data: String) {
                    super.onItemClick(holder, data)
                    mOnChangeListener.onChildClicks(datas.id!!)
                }
            })


            mHeadPortraits.loadImage(data.addUserHead)
            name.text = data.addUsername
            // A giveType of "1" counts as liked. A null giveType compares false and gets the
            // unliked icon and grey count colour.
            if (data.giveType.equals("1")) {
                isZanIv.loadImage(R.drawable.home_dz_xelect)
            } else {
                isZanIv.loadImage(R.drawable.home_dz_unselect)
            }
            if (data.giveType.equals("1")) {
                zanAmount.setTextColor(Color.parseColor("#FF7934"))
            } else {
                zanAmount.setTextColor(Color.parseColor("#333333"))
            }
            if (data.collectType.equals("1")) {
                scIv.loadImage(R.drawable.home_sc_gz_select)
            } else {
                scIv.loadImage(R.drawable.home_sc_gz_unselect)
            }

            zanAmount.text = data.giveCount.toString()
            // A null top hides the pinned label. Any other value is shown after the "顶置 " prefix.
            if(data.top==null)
                dzTv.setVisible(false)
            else{
                dzTv.setVisible(true)
                dzTv.text = "顶置 "+data.top
            }


        }

        /**
         * The four layouts registered in onBind all route here, and the branch is chosen by the
         * clicked view's id.
         */
        override fun onClick(view: View) {
            when (view.id) {
                R.id.sclayout -> {
                    // layoutPosition lets the listener update that row. The !! on id or
                    // collectType throws if either is null.
                    mOnChangeListener.onAttention(
                        layoutPosition,
                        datas.id!!,
                        datas.collectType!!
                    )
                }
                R.id.plLayout -> {
                    val intent = Intent(context, CommentEtActivity::class.java)
                    // The item id goes under the key "id" and may be null here.
                    intent.putExtra("id", datas.id)
                    context.startActivity(intent)
                }
                R.id.fxLayout -> {

                    // A new share helper is built from the holder's context on each share click.
                    val share = AndroidShareUtils(context = context)
                    share.shareIv()
                }
                R.id.zanLayout->{
                    mOnChangeListener.onZan(layoutPosition,datas.id!!,datas.giveType!!)
                }
            }

        }

    }

    /**
     * Implemented by the adapter's creator to carry out row actions that change data.
     */
    interface OnChangeListener {
        /**
         * 订阅监听器回调
         * @param pos 按钮位置
         * @param superId 按钮上接口数据的编号Id
         * @param collectType 按钮上接口数据的状态
         */
        fun onAttention(pos: Int, superId: String, collectType: String)

        /**
         * 点赞监听器回调
         * @param pos 按钮位置
         * @param superId 按钮上接口数据的编号Id
         * @param giveType 按钮上接口数据的状态
         */
        fun onZan(pos: Int, superId: String, giveType: String)

        /**
         * Receives the id of the item whose image strip was tapped, not the tapped image string.
         */
        fun onChildClicks(id:String)
    }
}
