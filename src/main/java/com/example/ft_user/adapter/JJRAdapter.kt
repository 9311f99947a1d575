/*
 * Lists brokers, one row per BrokerBean with an avatar, a name label and four tap targets. onBind
 * stores the bean in datas and its phone and weiXin in fields, and onClick routes each tap by view
 * id: the wx and IM taps go to the caller's OnJJRListener, the phone tap opens the dialer, and the
 * content tap passes userId to TheUserProvider.showBrokerHouseActive.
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
import com.example.lib_base.beans.AllTypeBeans.BrokerBean
import com.example.lib_base.ext.loadImage
import com.example.lib_base.provider_impl.home.TheUserProvider
import com.example.lib_base.widget.SimpleRecyclerAdapter

class JJRAdapter constructor(var context: Context, val onJJRListener: OnJJRListener) : SimpleRecyclerAdapter<BrokerBean>() {
    /**
     * Returns one layout for every row, whatever the position or data.
     */
    override fun getItemViewType(position: Int, data: BrokerBean?): Int {
        return R.layout.jjr_layout
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<BrokerBean> {
        return ViewHolder(root, context,onJJRListener)
    }


    class ViewHolder<T>(root: View, var context: Context, val onJJRListener: OnJJRListener) : SimpleRecyclerAdapter.ViewHolder<BrokerBean>(root) ,View.OnClickListener{
        val icon: ImageView by lazy {
            root.findViewById<ImageView>(R.id.icon)
        }
        val title: TextView by lazy {
            root.findViewById<TextView>(R.id.title)
        }
        val content: TextView by lazy {
            root.findViewById<TextView>(R.id.content)
        }
        val mAddWX: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.mAddWX)
        }
        val mToIM: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.mToIM)
        }
        val mTelephoneCounseling: RelativeLayout by lazy {
            root.findViewById<RelativeLayout>(R.id.mTelephoneCounseling)
        }
        var phone: String = ""
        var wx: String =  ""

        /**
         * This must run before any tap is handled, because the click listeners are only attached
         * here and onClick reads datas, phone and wx, which are set at the top.
         */
        override fun onBind(data: BrokerBean) {
            datas = data
            phone = data.phone
            wx = data.weiXin

            // userImages holds a comma-separated list; the first entry is the avatar
            if(data.userImages.length>0&&data.userImages!=""){
                // For example "a.jpg,b.jpg" splits into two entries and only "a.jpg" is loaded; a
                // value with no comma yields a one-entry list holding the whole string.
                val list=data.userImages.split(",")
                icon.loadImage(list[0])
            } else {
                // Clears any image left from an earlier bind of this holder when the broker has no
                // images.
                icon.setImageDrawable(null)
            }

            title.text = "经纪人: ${data.name}"

            mAddWX.setOnClickListener(this)
            mToIM.setOnClickListener(this)
            mTelephoneCounseling.setOnClickListener(this)
            content.setOnClickListener(this)


        }

        lateinit var datas:BrokerBean

        override fun onClick(view: View) {
            when(view.id){
                R.id.mAddWX->{
                    onJJRListener.onShowWx(wx)
                }
                R.id.mTelephoneCounseling->{
                    val data = Uri.parse("tel:${phone}")
                    val intent = Intent(Intent.ACTION_DIAL, data)
                    // ACTION_DIAL only fills in the number without calling; NEW_TASK lets this
                    // start from a non-Activity context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
                R.id.mToIM->{
                    onJJRListener.showIm(datas)
                }
                R.id.content->{
                   TheUserProvider.showBrokerHouseActive(context,datas.userId)
                }

            }
        }
    }

    interface OnJJRListener{
        fun showIm(data: BrokerBean )
        fun onShowWx(wx: String )
    }
}
