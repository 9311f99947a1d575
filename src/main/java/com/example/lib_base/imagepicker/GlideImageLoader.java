/*
 * Bridges the image picker library to Glide for local files: grid thumbnails are decoded at the
 * requested cell size and centre-cropped, previews load at the view's own size, and clearing
 * memory goes through the application-wide Glide instance.
 */
package com.example.lib_base.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lib_base.app.AppGlobals;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker 的图片加载器，用 Glide 加载本地图片。
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override makes Glide decode at the cell size instead of the full photo, which keeps
        // thumbnails small in memory.
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .into(imageView);
    }

    /**
     * Must run on the main thread.
     */
    @Override
    public void clearMemoryCache() {
        Glide.get(AppGlobals.getApplication()).clearMemory();
    }
}
