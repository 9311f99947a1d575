/*
 * Banner adapter that shows one network image per page, scaled to fill the page and cropped at its
 * edges.
 */
package com.example.ft_home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.example.lib_base.ext.loadImage
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner 图片适配器：每页一张网络图片，铺满裁剪（首页广告、房屋详情图片）。
 */
class ImageAdapter3(datas: MutableList<String>) : BannerAdapter<String, BannerImageHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = ImageView(parent.context)
        // The banner's ViewPager2 requires MATCH_PARENT pages.
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // CENTER_CROP fills the page and trims any overflow, where ImageAdapter11 uses FIT_CENTER
        // and leaves margins.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerImageHolder(imageView)
    }

    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        // Each bound page loads its URL through loadImage; position and size are ignored.
        holder.imageView.loadImage(data)
    }
}
