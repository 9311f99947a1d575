/*
 * Binds HouseDataBean entries into list rows. The title is built from the optional road and pay
 * type plus the estate and house form, then prefixed according to formShape. The same formShape
 * check picks the price unit. The fitment code is mapped to a label, and the poster's avatar is
 * loaded or replaced by a placeholder. The whole bind sits in one try block that logs any
 * exception instead of letting it escape.
 */
package com.example.ft_home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.ft_home.R
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MainQiufangAdapter(val context: Context) :
    SimpleRecyclerAdapter<HouseDataBean>() {
    override fun getItemViewType(position: Int, data: HouseDataBean): Int {
        return R.layout.qiufang_main_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<HouseDataBean> {
        // The adapter's context is passed to every holder it creates.
        return ViewHolder<HouseDataBean>(root, this.context)
    }

    class ViewHolder<T>(root: View, val context: Context) :
        SimpleRecyclerAdapter.ViewHolder<HouseDataBean>(root), View.OnClickListener {
        val title by lazy { root.findViewById<TextView>(R.id.title) }
        val address by lazy { root.findViewById<TextView>(R.id.address) }
        val money by lazy { root.findViewById<TextView>(R.id.money) }
        val content by lazy { root.findViewById<TextView>(R.id.content) }
        val zx by lazy { root.findViewById<TextView>(R.id.zx) }
        val mHeadPortraits by lazy { root.findViewById<ImageView>(R.id.mHeadPortraits) }
        val name by lazy { root.findViewById<TextView>(R.id.name) }
        /**
         * Overwritten on every bind before being shown, so no value carries over between items.
         */
        var zhuangxiu = ""
        var id = ""

        override fun onClick(view: View) {
            when (view.id) {
            }
        }

        override fun onBind(data: HouseDataBean) {
            try {
                id = data.id
                loge("aaaaxxxxa", "1111111111111111")
                // Only "perfect" and "general" get their own labels. Any other fitment value falls
                // through to the else label.
                when (data.fitment) {
                    "perfect" -> {
                        zhuangxiu = "精装修"
                    }

                    "general" -> {
                        zhuangxiu = "一般装"
                    }

                    else -> {
                        zhuangxiu = "未装修"
                    }

                }
                loge("aaaaxxxxa", "12222222222222222222")
                // Road and payType are checked so that a missing value is left out of the title
                // rather than interpolated. For example, with estate "Park", houseForm "2B" and no
                // road or payType, the title is "Park 2B". With payType "X" added, it becomes
                // "Park 2BX". Once a road is present, the parts are joined with no spaces at all.
                if (data.road == null) {
                    title.text =
                        if (data.payType == null) "${data.estate} ${data.houseForm}" else "${data.estate} ${data.houseForm}${data.payType}"
                } else {
                    title.text =
                        if (data.payType == null) "${data.road}${data.estate}${data.houseForm}" else "${data.road}${data.estate}${data.houseForm}${data.payType}"
                }

                this.content.text = "${data.houseForm}丨${data.area}m²"
                address.text = data.address
                // "rent" and "lease" both count as rentals and get the monthly suffix, so money
                // 3000 shows "3000元/月". Every other formShape gets the other unit and prefix. The
                // prefix is prepended to the title built above, so this step must come after it.
                if (data.formShape == "rent" || data.formShape == "lease") {
                    money.text = data.money.toString() + "元/月"
                    title.text = "求租" + title.text
                } else {
                    money.text = data.money.toString() + "/万"
                    title.text = "求购" + title.text
                }
                loge("aaaaxxxxa", "3333333333333333333333")
                zx.text = zhuangxiu

                // Both null and empty heads fall back to the bundled placeholder. This keeps a
                // recycled row from showing the previous poster's avatar.
                if (data.addUserHead == null || data.addUserHead == "") {
                    loadImage(mHeadPortraits, R.drawable.empty_ivs)
                } else {
                    loadImage(mHeadPortraits, data.addUserHead)
                }
                loge("aaaaxxxxa", "14444444444444444444444")

                name.text = data.username

            } catch (e: Exception) {
                loge("aaaaxxxxa", e.toString())
            }
        }
    }
}
