/*
 * Shows a list of lawyers, one row each, and gives every row three actions: a weiXin action and a
 * chat action handed to the listener, and a phone action that opens the dialer itself. The adapter
 * makes one ViewHolder per row and passes it the shared context and listener. onBind stores the
 * bean, phone and wx on the holder, and onClick reads them later, so a row must be bound before
 * its buttons are clicked.
 */
package com.example.ft_user.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.lib_base.beans.AllTypeBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 * The context is kept so the holder can start the dial activity, and the listener receives the
 * weiXin and chat actions from every row.
 */
class AttentionAttorneyAdapter(
    var context: Context,
    val onAttentionAttorneyListener: OnAttentionAttorneyListener
) :
    SimpleRecyclerAdapter<AllTypeBeans.LawyerBean>() {

    /**
     * Every row uses the same layout whatever its position or data.
     */
    override fun getItemViewType(position: Int, data: AllTypeBeans.LawyerBean?): Int =
        R.layout.attention_attorney_items

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<AllTypeBeans.LawyerBean> =
        ViewHolder(root, context, onAttentionAttorneyListener)

    class ViewHolder<T>(
            root: View,
            var context: Context,
            val onAttentionAttorneyListener: OnAttentionAttorneyListener
    ) : SimpleRecyclerAdapter.ViewHolder<AllTypeBeans.LawyerBean>(root), View.OnClickListener {
        // lateinit and set only in onBind; the mToIM click reads it, so a click before any bind
        // would throw UninitializedPropertyAccessException.
        lateinit var datas: AllTypeBeans.LawyerBean
        val title by lazy { root.findViewById<TextView>(R.id.title) }
        val infor by lazy { root.findViewById<TextView>(R.id.infor) }
        val content by lazy { root.findViewById<TextView>(R.id.content) }
        val mAddWX by lazy { root.findViewById<RelativeLayout>(R.id.mAddWX) }
        val mToIM by lazy { root.findViewById<RelativeLayout>(R.id.mToIM) }
        val mTelephoneCounseling by lazy { root.findViewById<RelativeLayout>(R.id.mTelephoneCounseling) }
        // Overwritten on every bind, so a recycled holder never dials or sends the previous row's
        // values.
        var phone = ""
        var wx = ""
        val icon by lazy { root.findViewById<ImageView>(R.id.icon) }

        override fun onBind(data: AllTypeBeans.LawyerBean) {
            datas = data
            phone = data.phone
            wx = data.weiXin
            // For example, name "张" is shown as "张律师".
            title.text = data!!.name + "律师"
            infor.text = data!!.organization
            content.text = data!!.userAddress + " 执业证号: " + data!!.organizationCard
            // The holder is the one listener for all three buttons, and onClick tells them apart
            // by view id.
            mAddWX.setOnClickListener(this)
            mToIM.setOnClickListener(this)
            mTelephoneCounseling.setOnClickListener(this)

            // Only the first of the comma-separated images is shown
            if ((data!!.userImages.isNotEmpty()) && data!!.userImages != "") {
                // For "a.jpg,b.jpg" the split gives ["a.jpg","b.jpg"] and only "a.jpg" is loaded.
                val split = data!!.userImages.split(",")
                icon.loadImage(split[0])
            } else {
                // Clears the icon so a recycled row does not keep showing the previous lawyer's
                // image.
                icon.setImageDrawable(null)
            }
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.mAddWX -> {
                    onAttentionAttorneyListener.onAddWX(wx)
                }
                R.id.mToIM -> {
                    onAttentionAttorneyListener.onToIm(datas)
                }
                R.id.mTelephoneCounseling -> {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; phone "123" becomes "tel:123".
                    val intent = Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone))
                    // NEW_TASK is needed when the context is not an Activity; without it
                    // startActivity throws.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        }

    }

    interface OnAttentionAttorneyListener {
        fun onAddWX(wx: String)
        fun onToIm(data: AllTypeBeans.LawyerBean)
    }

}
