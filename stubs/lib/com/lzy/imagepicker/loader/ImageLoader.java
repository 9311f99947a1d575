// Stand-in for com.lzy.imagepicker.loader.ImageLoader (not served): what ImageGridActivity uses to
// draw each image of the device into its grid. The app supplies it
// (com.example.lib_base.imagepicker.GlideImageLoader) through ImagePicker.setImageLoader.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /** Loads the image file at path into imageView, sized about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Loads a full-size preview; by default the same as displayImage. */
    default void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        displayImage(activity, path, imageView, width, height);
    }

    /** Called when the picker closes; nothing to clear by default. */
    default void clearMemoryCache() {
    }
}
