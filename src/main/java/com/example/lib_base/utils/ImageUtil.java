/*
 * Loads a URL, Bitmap or drawable resource into an ImageView through Glide, each overload applying
 * the same rounded-corner transform built by initRadiusRequestOption.
 */
package com.example.lib_base.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lib_base.app.AppGlobals;

public class ImageUtil {

    public static void loadRadiusImage(String url, int radius, ImageView imageView){
        // The request is bound to the application context, so it is not cancelled when the hosting
        // activity stops.
        Glide.with(AppGlobals.getApplication()).load(url).apply(initRadiusRequestOption(radius)).into(imageView);
    }
    public static void loadRadiusImage(Bitmap bitmap, int radius, ImageView imageView){
        Glide.with(AppGlobals.getApplication()).load(bitmap).apply(initRadiusRequestOption(radius)).into(imageView);
    }

    public static void loadRadiusImage(int res, int radius, ImageView imageView){
        Glide.with(AppGlobals.getApplication()).load(res).apply(initRadiusRequestOption(radius)).into(imageView);
    }

    /**
     * 用于Imageview 完成 四个角为圆角 其他为直角图形
     * @param radius 圆角半径
     */
    public static RequestOptions initRadiusRequestOption(int radius){
        // RoundedCorners takes the radius in pixels, so callers pass a pixel value, not dp.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(radius));
        return options;
    }

}
