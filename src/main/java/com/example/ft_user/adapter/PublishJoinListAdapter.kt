/*
 * Binds each JoinListBeans item into one row layout showing an icon, name, service kind and an
 * audit-status label. The adapter hands the listener given at construction to every ViewHolder it
 * creates. onBind then wires the cancel and modification buttons to that listener, loads the first
 * image, and sets the label's text, colour and button clickability from the audit value.
 */
package com.example.ft_user.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.lib_base.beans.JoinListBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.widget.SimpleRecyclerAdapter

class PublishJoinListAdapter(val onPublishChangeListener: OnPublishChangeListener) :
    SimpleRecyclerAdapter<JoinListBeans>() {
    /**
     * onCancel also receives the row's layout position so the caller can locate the item.
     */
    interface OnPublishChangeListener {
        fun onModification(data: JoinListBeans)
        fun onCancel(position: Int, data: JoinListBeans)
    }

    /**
     * Every item uses the same row layout, so the view type is always that layout's resource id.
     */
    override fun getItemViewType(position: Int, data: JoinListBeans): Int {
        return R.layout.publish_join_list_adapter_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<JoinListBeans> {

        return PublishJoinListAdapter.ViewHolder<JoinListBeans>(root, onPublishChangeListener)
    }

    class ViewHolder<T>(root: View, val onPublishChangeListener: OnPublishChangeListener) :
        SimpleRecyclerAdapter.ViewHolder<JoinListBeans>(root)  {
        val mCancel by lazy { itemView.findViewById<RelativeLayout>(R.id.mCancel) }

        val mModification by lazy {
            itemView.findViewById<RelativeLayout>(R.id.mModification)
        }
        val mtitle by lazy {
            itemView.findViewById<TextView>(R.id.title)
        }

        val icon by lazy { itemView.findViewById<ImageView>(R.id.icon) }

        val title by lazy { itemView.findViewById<TextView>(R.id.title) }

        val infor by lazy { itemView.findViewById<TextView>(R.id.infor) }

        val types by lazy { itemView.findViewById<TextView>(R.id.types) }

        /**
         * Read lazily on first use, before any status colour is applied, so later binds can
         * restore the layout's own colours on recycled rows.
         */
        private val defaultTypesColors by lazy { types.textColors }

        override fun onBind(data: JoinListBeans) {
            mtitle.text=data.toString()+"  PPPPPPPPPPPPPPPPPP"
            // Listeners are reassigned on each bind so they capture the current data.
            // setOnClickListener also makes the view clickable again, so a recycled row starts
            // clickable before the audit branch below may turn that off.
            mCancel.setOnClickListener {
                onPublishChangeListener.onCancel(layoutPosition, data)
            }
            mModification.setOnClickListener {
                onPublishChangeListener.onModification( data)
            }


            // Cleared first so a recycled row never keeps the previous item's image when this item
            // shows none.
            icon.setImageDrawable(null)
            if (data.userImages.length > 0) {  //先拿到图片集合
                if (!(data.licence == "")){
                    // userImages is comma-separated and only the first entry is loaded; for
                    // example, "a.jpg,b.jpg" loads "a.jpg".
                    val list = data.userImages.split(",")
                    icon.loadImage(list.get(0))
                }
            }

            title.text = data.name
            infor.text = "服务类型: " + data.serveKind

            // Reset before branching because only audit 1 sets its own colour.
            types.setTextColor(defaultTypesColors)
            if (data.audit==0){
                types.text = "审核未通过"
            }else if (data.audit==1){
                types.text = "加盟成功"
                types.setTextColor(Color.parseColor("#D81B60"))
                // Audit values 1 and 3 make both buttons non-clickable. Values outside 0..3 leave
                // the label text from the row's previous bind.
                mCancel.isClickable=false
                mModification.isClickable=false
            }else if (data.audit==2){
                types.text = "加盟中"
            }else if (data.audit==3){
                types.text = "撤销"
                mCancel.isClickable=false
                mModification.isClickable=false
            }

        }
    }
}
