package com.example.lib_base.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照：startCamera 打开系统相机，照片写到固定的文件；拍完后 getPhotoUri 取回这张照片。
 * The file is the same for every instance, so the screen can make a new PhotoUtils in
 * onActivityResult to find the photo the camera just took.
 */
public class PhotoUtils {

    private static final String AUTHORITY = "com.example.coolroom.provider";

    /**
     * Lies under external storage Download/, the folder the app's FileProvider shares.
     */
    private File getPhotoFile() {
        return new File(Environment.getExternalStorageDirectory(), "Download/coolroom_camera_photo.jpg");
    }

    /**
     * Opens the camera app, which writes the photo to the shared file; the result comes back to
     * the activity's onActivityResult with this request code.
     */
    public void startCamera(Activity activity, int requestCode) {
        File file = getPhotoFile();
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(activity));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * content:// uri of the photo file, through the app's FileProvider.
     */
    public Uri getPhotoUri(Context context) {
        return FileProvider.getUriForFile(context, AUTHORITY, getPhotoFile());
    }

    /**
     * A local file path for the uri, for uploading: a file:// uri gives its own path; for a
     * content:// uri the content is copied into the app's cache folder (under the file name in the
     * uri's last path segment) and that copy's path is returned. Null if the content cannot be read.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File copy = new File(dir, new File(uri.getLastPathSegment()).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return copy.getAbsolutePath();
    }
}
