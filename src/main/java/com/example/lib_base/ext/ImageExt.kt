package com.example.lib_base.ext

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget
import com.bumptech.glide.request.target.Target
import com.example.lib_base.R
import android.graphics.drawable.BitmapDrawable
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.lib_base.utils.BitMapUtils

/**
 * @Desc 关于 ImageView 的扩展函数
 */



/**
 * 加载网络图片
 * @param url 图片链接
 */
fun ImageView.loadImage(url: String?,) {
    // Error and fallback share one drawable: failed loads show the error image, a null url the
    // fallback.
    Glide.with(context)
        .asBitmap()                                             //强制 Glide 返回一个位图对象.除此之外 asBitmap() 不管什么格式的图片都加载成静态图
        .load(url)                                              //加载图片的地址
        .error(R.drawable.empty_ivs1)                           //加载过程中的错误图片
        .fallback(R.drawable.empty_ivs1)                        //url 为空时候的默认图片
        .apply(initCommonRequestOption())                       //一些常规的配置
        .transition(BitmapTransitionOptions.withCrossFade())
        .into(this)                                             // 展示位置
}

/**
 * 加载本地图片
 */
fun ImageView.loadImage(url: Int) {
    // url is a drawable resource id, not a link. It goes through the same decode, cache and
    // cross-fade path as the network version.
    Glide.with(context)
        .asBitmap()                                             //强制 Glide 返回一个位图对象.除此之外 asBitmap() 不管什么格式的图片都加载成静态图
        .load(url)                                              //加载图片的地址
        .fallback(R.drawable.empty_ivs1)            //url 为空时候的默认图片
        .error( R.drawable.empty_ivs1)                     //加载过程中的错误图片
        .apply(initCommonRequestOption())                       //一些常规的配置
        .transition(BitmapTransitionOptions.withCrossFade())
        .into(this)                                             // 展示位置
}

/**
 * Same as ImageView.loadImage, with the view passed first.
 */
@JvmName("loadImageInto")
fun loadImage(iv: ImageView, url: String?) {
    iv.loadImage(url)
}

@JvmName("loadImageResInto")
fun loadImage(iv: ImageView, url: Int) {
    iv.loadImage(url)
}

/**
 * 加载网络图片 带圆角
 * @param url 图片链接
 * @param radius 圆角 Int
 */
fun ImageView.loadRadiusImage(url: String, radius: Int) {
    // There is no asBitmap() and no common options, so animated images still play and Glide's
    // default caching applies. radius is in pixels.
    Glide.with(context)
        .load(url)                                      //加载地址
        .apply(initRadiusRequestOption(radius))         //使用圆角加载图片
        .into(this)                                     // 展示位置
}

/**
 * 加载网络图片圆形
 * @param url 图片链接
 */
fun ImageView.loadCircleImage(url: String) {
    Glide.with(context)
        .asBitmap()                                     //强制 Glide 返回一个位图对象.除此之外 asBitmap() 不管什么格式的图片都加载成静态图
        .load(url)                                      //加载的地址
        .apply(initCommonRequestOption())               //一些常规配置
        .into(object : BitmapImageViewTarget(this) {//加载结果的使用位图进行处理
            // super.setResource is called first, so the square bitmap shows briefly before the
            // circular drawable replaces it.
            override fun setResource(resource: Bitmap?) {//设置到  imageView 上，并将图片处理为圆形
                super.setResource(resource)
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this@loadCircleImage.resources, resource)
                // Circular mode sets the corner radius to half the shorter side. For example, a
                // 200x100 bitmap is clipped with radius 50.
                circularBitmapDrawable.isCircular = true
                this@loadCircleImage.setImageDrawable(circularBitmapDrawable)
            }
        })
}

/**
 * 加载图片为  ViewGroup 背景背景模糊效果
 * @param url 链接
 */
fun ViewGroup.loadViewBgImage(url: String) {
    Glide.with(context)
        .asBitmap()                             //强制 Glide 返回一个位图对象.除此之外 asBitmap() 不管什么格式的图片都加载成静态图
        .load(url)                              //加载地址
        .apply(initCommonRequestOption())       //一些常规配置
        .into(object : SimpleTarget<Bitmap>() { //创建一个位图的 SimpleTarget
            // Blurring runs on an IO thread so decoding and blur work stay off the main thread.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                ArchTaskExecutor.getIOThreadExecutor().execute {    //启动子线程，处理耗时操作
                    //获得模糊后的 Bitmap
                    val blurBitmap = BitMapUtils.doBlur(resource, 100, true)
                    val drawable = BitmapDrawable(blurBitmap)
                    // The view can only be changed on the main thread, so the background is posted
                    // back there.
                    ArchTaskExecutor.getMainThreadExecutor().execute {//回主线程，进行背景设置
                        this@loadViewBgImage.background = drawable
                    }
                }
            }
        })
}

/**
 * 加载图片到通知栏
 * @param context 上下文
 * @param rv 通知栏中原始布局 属性
 * @param id 图标控件的 id
 * @param notificationId 通知栏的 id
 * @param url 链接
 */
fun Notification.loadImageForNotification(context: Context, rv: RemoteViews, id: Int, notificationId: Int, url: String) {
    // id is the view id inside rv. notificationId must match the posted notification, because the
    // target re-notifies under that id once the bitmap is ready.
    val target = initNotificationTarget(context, id, rv, this, notificationId)
    displayImageForTarget(context, target, url)
}

/**
 * 加载图片的统一配置方法
 */
private fun initCommonRequestOption(): RequestOptions {
    return RequestOptions().apply {
        // These shared options are used by every loader except loadRadiusImage.
        diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)  //自动选择磁盘缓存策略
        skipMemoryCache(false)                          //允许使用缓存
        priority(Priority.NORMAL)                       //设置优先级
    }
}

/**
 * 带圆角加载图片
 */
private fun initRadiusRequestOption(radius: Int): RequestOptions {
    // This applies only the rounding transform, with no cache or priority settings.
    return RequestOptions().transform(RoundedCorners(radius))
}

/**
 * 展示图片
 */
private fun displayImageForTarget(context: Context, target: Target<Bitmap>, url: String, requestListener: CustomRequestListener? = null) {
    // requestListener defaults to null, so no callback is attached unless one is passed. fitCenter
    // scales the bitmap to fit the target without cropping.
    Glide.with(context)
        .asBitmap()                                                         //强制返回一个位图对象 ，除此外 不管什么图片类型默认展示出来都是不会动
        .load(url)                                                          //加载的地址
        .apply(initCommonRequestOption())                                   //一些常规的配置
        .transition(BitmapTransitionOptions.withCrossFade())//动画
        .fitCenter()                                                        // 图片的裁剪模式
        .listener(requestListener)                                          // 图片加载的监听回调
        .into(target)                                                       // 展示位置
}

/**
 * 创建加载图片到目标的 Target
 */
private fun initNotificationTarget(context: Context, id: Int, rv: RemoteViews, notification: Notification, notificationId: Int): NotificationTarget {
    return NotificationTarget(context, id, rv, notification, notificationId)
}
