/*
 * Binds each MyAdListBeans item to the publish_advertising_items row, showing its title, content,
 * first image and an audit status label, and forwards the row's button taps to a listener the
 * caller supplies. The adapter passes that one listener into every ViewHolder it creates. onBind
 * first sets the click handlers, then picks the status text from the audit code, then may swap the
 * status for the pay button.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.lib_base.beans.MyAdListBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class PublishAdvertisingAdapter(val onPublishAdvertisingStateChangeListener: OnPublishAdvertisingStateChangeListener ) :
    SimpleRecyclerAdapter<MyAdListBeans>() {
    /**
     * Every row uses the same layout whatever its position or data, so the view type is always
     * this layout id.
     */
    override fun getItemViewType(position: Int, data: MyAdListBeans?): Int {
        return R.layout.publish_advertising_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<MyAdListBeans> {
        return ViewHolder(root,onPublishAdvertisingStateChangeListener)
    }
    class ViewHolder<T>(root: View, val onPublishAdvertisingStateChangeListener: OnPublishAdvertisingStateChangeListener) : SimpleRecyclerAdapter.ViewHolder<MyAdListBeans>(root) {
        val mModification: RelativeLayout by lazy { root.findViewById(R.id.mModification) }
        val mSoldOut: RelativeLayout by lazy { root.findViewById(R.id.mSoldOut) }
        val mReNew: RelativeLayout by lazy { root.findViewById(R.id.mReNew) }
        val mDel: RelativeLayout by lazy { root.findViewById(R.id.mDel) }
        val mPay: RelativeLayout by lazy { root.findViewById(R.id.mPay) }
        val mStatus: RelativeLayout by lazy { root.findViewById(R.id.mStatus) }
        val mStatusTv: TextView by lazy { root.findViewById(R.id.mStatusTv) }
        val titleTv: TextView by lazy { root.findViewById(R.id.titleTv) }
        val contentTv: TextView by lazy { root.findViewById(R.id.contentTv) }
        val icon: ImageView by lazy { root.findViewById(R.id.icon) }
        /**
         * Reassigned on every bind, and the click lambdas read it only when tapped, so they report
         * the item the holder currently shows.
         */
        lateinit var datas:MyAdListBeans
        override fun onBind(data: MyAdListBeans) {
            datas = data
            mSoldOut.setOnClickListener {
                // layoutPosition is read when the tap happens, so it is the row's position at that
                // moment, not at bind time.
                onPublishAdvertisingStateChangeListener.onSoldOut(layoutPosition,datas)
            }
            mModification.setOnClickListener {
                onPublishAdvertisingStateChangeListener.onModification(datas)
            }
            mReNew.setOnClickListener {
                onPublishAdvertisingStateChangeListener.onReNew(datas)
            }
            mDel.setOnClickListener {
                onPublishAdvertisingStateChangeListener.onDel(layoutPosition,datas)
            }
            mPay.setOnClickListener {
                onPublishAdvertisingStateChangeListener.onPay(datas)
            }
            titleTv.text = data.title
            contentTv.text = data.content
            // Only audit "1" and "2" set this flag, so only those rows can show the pay button;
            // audit "0", "3" or any other code skips the check below.
            var isShowStatus = false
            // An audit value outside "0" to "3" matches no branch and changes neither mStatus nor
            // mPay.
            when (data.audit) {
                "0" ->  {
                    mStatus.visibility = View.VISIBLE
                    mPay.visibility = View.GONE
                    mStatusTv.text = "未通过"
                }
                "1" ->  {
                    isShowStatus = true
                    mStatus.visibility = View.VISIBLE
                    mPay.visibility = View.GONE
                    mStatusTv.text = "已通过"
                }
                "2" ->  {
                    isShowStatus = true
                    mStatus.visibility = View.VISIBLE
                    mPay.visibility = View.GONE
                    mStatusTv.text = "待审核"
                }
                "3" ->  {
                    mStatus.visibility = View.VISIBLE
                    mPay.visibility = View.GONE
                    mStatusTv.text = "已下架"
                }
            }
            // A single unpaid video shows the pay button in place of the status
            if(isShowStatus) {
                // images must be non-null here, since the !! throws on null.
                if (data.images!!.isNotEmpty() && data.images != "") {
                    var images = data.images!!.split(",")
                    // For example "a.mp4" splits into one entry ending in mp4, so an unpaid item
                    // shows Pay instead of the status; "a.jpg,b.mp4" has two entries and keeps the
                    // status.
                    if (images.size == 1 && images[0].endsWith("mp4")) {
                        when (data.isPaid) {
                            false ->  {
                                mStatus.visibility = View.GONE
                                mPay.visibility = View.VISIBLE
                            }
                            true ->  {
                                mStatus.visibility = View.VISIBLE
                                mPay.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            // Only the first comma-separated entry is loaded into the icon, even when it is a
            // video path.
            if (data.images!!.isNotEmpty() && data.images != "") {
                var images = data.images!!.split(",")
                if (images.size > 0 ) {
                    loadImage(icon, images?.get(0))
                }
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous item's
                // image when this item has none.
                icon.setImageDrawable(null)
            }
        }
    }
    /**
     * onSoldOut and onDel also receive the row's layout position at tap time; the other callbacks
     * get only the item.
     */
    interface OnPublishAdvertisingStateChangeListener{
        fun onSoldOut(pos: Int,data: MyAdListBeans)

        fun onModification(data: MyAdListBeans)

        fun onReNew(data: MyAdListBeans)

        fun onDel(pos: Int,data: MyAdListBeans)

        fun onPay(data: MyAdListBeans)
    }
}
