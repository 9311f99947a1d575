// Stand-in for com.danikula.videocache.HttpProxyCacheServer (not served): a local cache for video
// urls, kept in <app cache dir>/video-cache, one file per url (md5 of the url + its extension).
// getProxyUrl(url) gives the file:// url of the cached file once the whole file is cached;
// otherwise a url of a small HTTP proxy on 127.0.0.1 (started on first use). Nothing is fetched
// until a player reads that proxy url: then the proxy fetches the original url, streams it to the
// player and writes it to the cache file as it goes, telling the CacheListeners registered for that
// url the percentage cached. A read that starts past byte 0 of a file not yet cached is passed
// through to the original url (with its Range header) without caching.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    /** file:// url of the cached file when the whole of url is cached, else the local proxy's url for it. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        try {
            return "http://127.0.0.1:" + port() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(cacheListener);
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(cacheListener);
        }
    }

    // ---- cache files ----

    private File cacheFile(String url) {
        String name = md5(url);
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(cacheRoot, name);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void notifyAvailable(String url, File file, int percents) {
        List<CacheListener> list = listeners.get(url);
        if (list == null || list.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            for (CacheListener l : list) {
                l.onCacheAvailable(file, url, percents);
            }
        });
    }

    // ---- local proxy ----

    private synchronized int port() throws IOException {
        if (serverSocket == null) {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(this::acceptLoop, "video-cache-proxy");
            accept.setDaemon(true);
            accept.start();
        }
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "video-cache-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            if (requestLine == null) {
                return;
            }
            long rangeStart = 0;
            String rangeHeader = null;
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    rangeHeader = line.substring(colon + 1).trim();
                    rangeStart = parseRangeStart(rangeHeader);
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || parts[1].length() < 2) {
                writeStatus(s.getOutputStream(), 400, "Bad Request", 0, null);
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            OutputStream out = s.getOutputStream();
            File file = cacheFile(url);
            if (file.exists()) {
                serveFile(out, file, rangeStart);
            } else if (rangeStart > 0) {
                passThrough(out, url, rangeHeader);
            } else {
                fetchAndCache(out, url, file);
            }
        } catch (IOException ignored) {
            // the player closed the connection
        }
    }

    private static long parseRangeStart(String range) {
        // "bytes=N-" or "bytes=N-M": only the start is honoured
        if (range.startsWith("bytes=")) {
            int dash = range.indexOf('-');
            try {
                return Long.parseLong(range.substring(6, dash).trim());
            } catch (RuntimeException e) {
                return 0;
            }
        }
        return 0;
    }

    private static void writeStatus(OutputStream out, int code, String message, long length, String extra) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(code).append(' ').append(message).append("\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        if (extra != null) {
            head.append(extra);
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void serveFile(OutputStream out, File file, long start) throws IOException {
        long length = file.length();
        if (start >= length) {
            writeStatus(out, 416, "Range Not Satisfiable", 0, "Content-Range: bytes */" + length + "\r\n");
            return;
        }
        if (start > 0) {
            writeStatus(out, 206, "Partial Content", length - start,
                    "Content-Range: bytes " + start + "-" + (length - 1) + "/" + length + "\r\n");
        } else {
            writeStatus(out, 200, "OK", length, null);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(start);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = raf.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.flush();
    }

    private static void passThrough(OutputStream out, String url, String range) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            conn.setRequestProperty("Range", range);
        }
        int code = conn.getResponseCode();
        String extra = conn.getHeaderField("Content-Range") == null ? null
                : "Content-Range: " + conn.getHeaderField("Content-Range") + "\r\n";
        writeStatus(out, code, code == 206 ? "Partial Content" : "OK", conn.getContentLengthLong(), extra);
        try (InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            if (body != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = body.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            conn.disconnect();
        }
        out.flush();
    }

    /**
     * Streams url to the player from byte 0 and writes it to a temporary file, renamed to the cache
     * file once complete. If the player stops reading, the download goes on into the cache.
     */
    private void fetchAndCache(OutputStream out, String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        int code;
        try {
            code = conn.getResponseCode();
        } catch (IOException e) {
            writeStatus(out, 502, "Bad Gateway", 0, null);
            conn.disconnect();
            return;
        }
        if (code != 200) {
            writeStatus(out, code, "Error", 0, null);
            conn.disconnect();
            return;
        }
        long total = conn.getContentLengthLong();
        String type = conn.getContentType();
        writeStatus(out, 200, "OK", total, type == null ? null : "Content-Type: " + type + "\r\n");
        if (!cacheRoot.isDirectory()) {
            cacheRoot.mkdirs();
        }
        File temp = File.createTempFile(file.getName(), ".download", cacheRoot);
        boolean playerReading = true;
        boolean complete = false;
        try (InputStream body = conn.getInputStream(); FileOutputStream cache = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercents = -1;
            int n;
            while ((n = body.read(buffer)) > 0) {
                cache.write(buffer, 0, n);
                done += n;
                if (playerReading) {
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        playerReading = false;
                    }
                }
                if (total > 0) {
                    int percents = (int) (done * 100 / total);
                    if (percents != lastPercents && percents < 100) {
                        lastPercents = percents;
                        notifyAvailable(url, temp, percents);
                    }
                }
            }
            complete = total < 0 || done == total;
        } finally {
            conn.disconnect();
            if (complete && !file.exists()) {
                temp.renameTo(file);
            }
            temp.delete();
            if (complete && file.exists()) {
                notifyAvailable(url, file, 100);
            }
        }
        if (playerReading) {
            out.flush();
        }
    }
}
