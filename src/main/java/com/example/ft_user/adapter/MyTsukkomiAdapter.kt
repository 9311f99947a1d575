/*
 * Shows a list of TcListBeans as rows of one layout, each with content text, a state label and
 * sold-out, modification and delete buttons. The adapter hands its listener to every ViewHolder,
 * and the holder forwards each button click with the row's current layout position and bound item.
 * Rows whose audit is 3 get the sold-out label and background with buttons made unclickable; other
 * rows get back the defaults captured when the holder was built.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_user.R
import com.example.ft_user.bean.TcListBeans
import com.example.lib_base.ext.loge
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MyTsukkomiAdapter(val mOnTsukkomiSaleStateChangeListener: OnTsukkomiSaleStateChangeListener) : SimpleRecyclerAdapter<TcListBeans>() {

    /**
     * The same layout id is returned for every item, so all rows share one view type.
     */
    override fun getItemViewType(position: Int, data: TcListBeans?): Int {
        return R.layout.my_tsukkomi_layout
    }

    /**
     * Each callback gets the layoutPosition read at click time, not at bind time, plus the item
     * bound to that row.
     */
    interface OnTsukkomiSaleStateChangeListener {
        fun onSoldOut(pos: Int, data: TcListBeans)
        fun onModification(pos: Int, data: TcListBeans)
        fun onDelete(pos: Int, data: TcListBeans)
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<TcListBeans> {
        return ViewHolder<TcListBeans>(root, mOnTsukkomiSaleStateChangeListener)
    }

    class ViewHolder<T>(
        root: View,
        val mOnTsukkomiSaleStateChangeListener: OnTsukkomiSaleStateChangeListener
    ) : SimpleRecyclerAdapter.ViewHolder<TcListBeans>(root) {

        val mSoldOut by lazy { root.findViewById<RelativeLayout>(R.id.mSoldOut) }

        val mModification by lazy { root.findViewById<RelativeLayout>(R.id.mModification) }

        //删除
        val mDelete by lazy { root.findViewById<RelativeLayout>(R.id.mDelete) }


        //内容
        val contentTv by lazy { root.findViewById<TextView>(R.id.contentTv) }

        //状态
        val xjTv by lazy { root.findViewById<TextView>(R.id.xjTv) }

        /**
         * Reading these lazy views here inflates the lookups at construction, before any onBind
         * changes them, so the defaults are the layout's own values.
         */
        private val defaultXjText: CharSequence? = xjTv.text
        private val defaultSoldOutBg = mSoldOut.background
        private val defaultModificationBg = mModification.background

        override fun onBind(data: TcListBeans) {

            "asassaas".loge(data.content)
            // setOnClickListener also marks the view clickable, so a recycled row that was
            // disabled for audit 3 becomes clickable again here; the audit branch must run after
            // these calls.
            mSoldOut.setOnClickListener {
                mOnTsukkomiSaleStateChangeListener.onSoldOut(layoutPosition, data)
            }
            mModification.setOnClickListener {
                mOnTsukkomiSaleStateChangeListener.onModification(layoutPosition, data)
            }
            mDelete.setOnClickListener {
                mOnTsukkomiSaleStateChangeListener.onDelete(layoutPosition, data)
            }
            contentTv.text = data.content


            // 3：已下架
            when (data.audit) {
                // Only audit value 3 changes the state text, backgrounds or clickability; other
                // values restore the layout's defaults.
                3 -> {
                    xjTv.text = "已下架"
                    mSoldOut.setBackgroundResource(R.drawable.xiajia)
                    mModification.setBackgroundResource(R.drawable.xiajia)
                    mSoldOut.isClickable = false
                    mModification.isClickable = false
                }
                else -> {
                    // Holders are recycled, so without this a row once bound with audit 3 would
                    // keep the sold-out label and backgrounds.
                    xjTv.text = defaultXjText
                    mSoldOut.background = defaultSoldOutBg
                    mModification.background = defaultModificationBg
                }
            }
        }

    }
}
