/*
 * Banner adapter that shows one network image per page, scaled to fit whole inside the page so
 * nothing is cropped.
 */
package com.example.ft_home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.example.lib_base.ext.loadImage
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner 图片适配器：每页一张网络图片，完整显示不裁剪（服务商的资质图片）。
 */
class ImageAdapter11(datas: MutableList<String>) : BannerAdapter<String, BannerImageHolder>(datas) {

    /**
     * Each page is a plain ImageView built in code; no layout is inflated.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = ImageView(parent.context)
        // The banner's ViewPager2 requires MATCH_PARENT pages.
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return BannerImageHolder(imageView)
    }

    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        // loadImage uses data as this page's image source; position and size are not used.
        holder.imageView.loadImage(data)
    }
}
