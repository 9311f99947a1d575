// Stand-in for com.lzy.imagepicker.bean.ImageItem (not served): one image of the device, as
// ImageGridActivity returns it in ImagePicker.EXTRA_RESULT_ITEMS. The app reads path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** File name, e.g. "IMG_0001.jpg". */
    public String name;
    /** Absolute file path of the image. */
    public String path;
    /** Size in bytes. */
    public long size;
    public int width;
    public int height;
    /** e.g. "image/jpeg". */
    public String mimeType;
    /** When it was added to the media store, in milliseconds. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        return path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "ImageItem{path=" + path + "}";
    }
}
