// Stand-in for com.zero.cdownload.CDownload (not served): downloads a url (HTTP GET) to a file in
// the configured folder on a worker thread, telling the url's CDownloadListener on that thread.
// The file is named after the url's last path segment (or "download" if it has none) and replaces
// a file of that name. create(url, listener) registers a download, start(url) runs it (nothing if
// that url is already downloading). A url answered with another status than 200 is an error.
package com.zero.cdownload;

import android.net.Uri;

import com.zero.cdownload.config.CDownloadConfig;
import com.zero.cdownload.config.ThreadPoolConfig;
import com.zero.cdownload.listener.CDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CDownload {

    private static final CDownload INSTANCE = new CDownload();

    private CDownloadConfig config = CDownloadConfig.build();
    private ThreadPoolExecutor executor;
    private final Map<String, CDownloadListener> listeners = new ConcurrentHashMap<>();
    private final Set<String> running = ConcurrentHashMap.newKeySet();

    private CDownload() {
    }

    public static CDownload getInstance() {
        return INSTANCE;
    }

    public synchronized void init(CDownloadConfig config) {
        this.config = config;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    private synchronized ThreadPoolExecutor executor() {
        if (executor == null) {
            ThreadPoolConfig pool = config.getIoThreadPoolConfig();
            executor = new ThreadPoolExecutor(pool.getCorePoolSize(),
                    Math.max(pool.getCorePoolSize(), pool.getMaximumPoolSize()),
                    pool.getKeepAliveTime(), TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                        Thread t = new Thread(r, "cdownload");
                        t.setDaemon(true);
                        return t;
                    });
        }
        return executor;
    }

    public void create(String url, CDownloadListener listener) {
        listeners.put(url, listener);
    }

    public void start(String url) {
        CDownloadListener listener = listeners.get(url);
        if (listener == null || !running.add(url)) {
            return;
        }
        executor().execute(() -> {
            try {
                download(url, listener);
            } finally {
                running.remove(url);
            }
        });
    }

    private void download(String url, CDownloadListener listener) {
        listener.onPreStart();
        String name = Uri.parse(url).getLastPathSegment();
        File folder = new File(config.getDiskCachePath());
        File target = new File(folder, name == null || name.isEmpty() ? "download" : name);
        HttpURLConnection conn = null;
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                listener.onError("cannot create folder " + folder);
                return;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(config.getConnectConfig().getConnectTimeOut());
            conn.setReadTimeout(config.getConnectConfig().getReadTimeOut());
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onError("HTTP " + code + " for " + url);
                return;
            }
            long max = conn.getContentLengthLong();
            File part = new File(folder, target.getName() + ".part");
            long current = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    current += n;
                    listener.onProgress(max, current);
                }
            }
            if (max >= 0 && current != max) {
                part.delete();
                listener.onError("incomplete download of " + url + ": " + current + " of " + max + " bytes");
                return;
            }
            target.delete();
            if (!part.renameTo(target)) {
                listener.onError("cannot write " + target);
                return;
            }
            listener.onComplete(target.getAbsolutePath());
        } catch (IOException e) {
            listener.onError(String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
