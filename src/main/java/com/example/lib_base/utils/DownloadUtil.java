/*
 * Downloads a URL to a directory on disk through one shared OkHttp client, reporting progress,
 * success or failure through an OnDownloadListener. download builds a GET request carrying the
 * token header and enqueues it. When the response arrives, the save directory is prepared, the
 * body is streamed to a file named after the last URL segment, and the listener gets percentage
 * updates and then the absolute file path. getSDCardPath and getNameFromUrl are static helpers
 * that need no instance.
 */
package com.example.lib_base.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//文件下载
public class DownloadUtil {
    private static final String TAG = DownloadUtil.class.getName();

    /**
     * Created lazily by get() on first use and then reused, so every caller shares the same
     * OkHttpClient.
     */
    private static DownloadUtil downloadUtil;
    //okHttp客户端
    private final OkHttpClient okHttpClient;

    //响应结果监听回调
    public interface OnDownloadListener {
        void onDownloadSuccess(String savePath);   //下载成功

        void onDownloading(int progress);   //下载中

        void onDownloadFailed();   //下载失败
    }

    //单例
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    //默认构造方法
    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url     下载连接
     * @param saveDir 储存下载文件的SDCard目录
     * @param token   下载token
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, String token, final OnDownloadListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token",token)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; OkHttp runs both callbacks on its own worker thread, so
        // listener methods are not called on the main thread and must hand work over before
        // touching views.
        call.enqueue(new Callback() {
            //请求执行失败时触发
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            //请求执行成功时触发
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //储存下载文件的目录
                String savePath = isExistDir(saveDir);
                InputStream is = null;
                byte[] buf = new byte[2048];

                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // Checked before the file is opened, so a non-2xx reply such as 404 creates no
                    // file and falls through to the catch, which reports failure.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // OkHttp returns -1 when the length is unknown; the loop then writes the file
                    // but skips every progress callback.
                    long total = response.body().contentLength();
                    // An existing file with the same name in the directory is overwritten.
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes written so far, e.g. 512 of 2048 bytes gives 25. It
                        // is reported after every chunk when the length is known, so the same value can repeat.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        if (total > 0)
                            listener.onDownloading(progress);
                    }

                    fos.flush();
                    //下载完成
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    // Any exception while streaming, including the HTTP status check above, ends
                    // in this single failure callback, and success is then never reported.
                    listener.onDownloadFailed();
                } finally {
                    // Both streams are closed independently so a failure closing the input still
                    // lets the output close; close errors are swallowed.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 创建下载目录，返回其绝对路径
     *
     * @param saveDir
     * @return
     * @throws IOException
     */
    private String isExistDir(String saveDir) throws IOException {
        File downloadFile = new File(saveDir);
        // mkdirs returns false when the directory already exists or cannot be made; createNewFile
        // is then tried and does nothing if the path is already present.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * @return
     * @getSDCardPath SD卡根目录路径
     */
    public static String getSDCardPath() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        String path = sdcardDir.getAbsolutePath() + File.separator;
        return path;
    }

    /**
     * @param url
     * @return
     * @getNameFromUrl 从下载连接中截取文件名称
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
