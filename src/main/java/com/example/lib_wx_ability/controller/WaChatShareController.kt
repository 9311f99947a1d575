/*
 * Shares a web link to a WeChat chat, with an optional thumbnail. share is the entry point. When
 * it gets a bitmap, changeColor first composites every pixel over white, Glide loads the result
 * asynchronously, and the ready bitmap is passed to shareWeb. shareWeb creates a new API handle on
 * each call and checks that WeChat is installed. It then wraps the URL, title and description in a
 * media message and sends it to the chat-session scene.
 */
package com.example.lib_wx_ability.controller

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WaChatShareController {

    /**
     * context, url, title and infor are all asserted non-null with !!, so a null in any of them
     * throws.
     */
    fun share(context: Context?, bitmap: Bitmap?, url: String?, title: String?, infor: String?) {
           // The thumbnail is blended with white first. Without a bitmap the link is shared with no
           // thumbnail; otherwise shareWeb runs when Glide hands back the bitmap in its callback.
           if (bitmap == null) {
               shareWeb(context!!, url!!, title!!, infor!!, null)
               return
           }
           // share returns before the message is sent, because sending happens later inside the
           // Glide callback.
           Glide.with(context!!)
            .asBitmap()
            .load(changeColor(bitmap))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    shareWeb(context, url!!, title!!, infor!!, resource)
                }
            })
    }

    /**
     * 分享链接到微信
     */
    internal fun shareWeb(context: Context, webUrl: String, title: String, content: String, bitmap: Bitmap?) {
        val iwxapi = WXAPIFactory.createWXAPI(
            context,
            "YOUR_WECHAT_APP_ID"
        )
        // When WeChat is missing, a short toast is shown and no request is sent.
        if (!iwxapi.isWXAppInstalled) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show()
            return
        }

        //初始化一个WxWebpageObject，填写url
        val webpage: WXWebpageObject = WXWebpageObject()
        webpage.webpageUrl = webUrl

        //用WxWebpageObject对象初始化一个WxMediaMessage对象
        val msg: WXMediaMessage = WXMediaMessage(webpage)
        msg.title = title
        msg.description = content
        if (bitmap != null) msg.setThumbImage(bitmap)

        val req = SendMessageToWX.Req()
        //transaction字段用于唯一标识一个请求
        req.transaction = "webpage"
        req.message = msg
        // WXSceneSession sends the link to a chat conversation rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession
        iwxapi.sendReq(req)
    }

    /**
     * 混合白色
     */
    fun changeColor(bitmap: Bitmap?): Bitmap? {
        // A null input gives null back.
        bitmap ?: return null
        var newBitmap: Bitmap?
        val w = bitmap.width
        val h = bitmap.height
        // Pixels are stored row by row, so index p equals y*w+x, which matches a row stride of w
        // in createBitmap.
        val newPixels = IntArray(w * h)
        var p = 0
        for (y in 0 until h) {
            for (x in 0 until w) {
                val pixColor = bitmap.getPixel(x, y)
                newPixels[p++] = getMixtureWhite(pixColor)
            }
        }
        // A new bitmap is built, and the input bitmap is left unchanged.
        newBitmap = Bitmap.createBitmap(newPixels, w, h, Bitmap.Config.ARGB_8888)
        return newBitmap
    }

    /**
     * 获取单一颜色与白色混合的结果
     *
     * @param color 原始颜色
     * @return 处理后颜色
     */
    private fun getMixtureWhite(color: Int): Int {
        //AlphaColor
        val alpha: Int = Color.alpha(color)
        //RedColor
        val red: Int = Color.red(color)
        val green: Int = Color.green(color)
        val blue: Int = Color.blue(color)
        // Color.rgb sets alpha to 255, so every output pixel is fully opaque.
        return Color.rgb(
            getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(
                green, alpha
            ), getSingleMixtureWhite(blue, alpha)
        )
    }

    /**
     * 获取颜色和alpha混合后的颜色
     */
    private fun getSingleMixtureWhite(color: Int, alpha: Int): Int {
        // This computes color*alpha/255 + (255-alpha), which blends the channel over white. For
        // example, red 100 at alpha 128 gives 12800/255 = 50, then 255+50-128 = 177. Alpha 0 gives
        // 255 (white), and alpha 255 keeps the original value.
        val newColor = 255 + color * alpha / 255 - alpha
        return if (newColor <= 255) newColor else 255
    }
}
