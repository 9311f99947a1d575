// Stand-in for com.qiniu.android.storage.UploadManager (not served): Qiniu can't be had, so a file
// is uploaded to the replacement server's file store instead.
//
// put(filePath, key, token, handler, options) sends, on an OkHttp thread:
//   POST <System.getProperty("app.base.url", "http://127.0.0.1") without a trailing "/">/upload
//   Content-Type: multipart/form-data, with the parts (the same as Qiniu's form upload, plus hash)
//     token  the token as given ("" when null)
//     key    the key as given; when null, the file's Qiniu etag (hash below), which is the key
//            Qiniu itself gives a file uploaded without one
//     hash   the file's Qiniu etag: URL-safe Base64 (with "=" padding) of
//            0x16 + SHA-1(content) for a file of at most 4 MiB, or
//            0x96 + SHA-1(SHA-1(block 1) + SHA-1(block 2) + ...) of its 4 MiB blocks for a larger one
//     file   the file's bytes, filename = the file's name, Content-Type application/octet-stream
//   and expects 200 with the JSON object {"key": <key>, "hash": <hash>}.
// Then it calls handler.complete(key, info, response) on the main thread:
//   - answer 200: info.statusCode 200 (isOK() true), response = the answer's JSON object (if the
//     body is not a JSON object: {"key": key, "hash": hash} made here);
//   - another status: info.statusCode = that status, error = the body, response null;
//   - no answer: statusCode -1 (network error); file unreadable: statusCode -3 (nothing sent);
//     response null.
// options is ignored.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UploadManager {

    private static final int BLOCK_SIZE = 4 * 1024 * 1024;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        File file = filePath == null ? null : new File(filePath);
        String hash;
        try {
            if (file == null || !file.isFile()) {
                throw new IOException("no such file: " + filePath);
            }
            hash = etag(file);
        } catch (IOException e) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.FileError, e.getMessage()), null);
            return;
        }
        String savedKey = key != null ? key : hash;
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("key", savedKey)
                .addFormDataPart("hash", hash)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        String base = System.getProperty("app.base.url", "http://127.0.0.1");
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        Request request = new Request.Builder().url(base + "/upload").post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(completionHandler, savedKey, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody answer = response.body()) {
                    text = answer == null ? "" : answer.string();
                } catch (IOException e) {
                    finish(completionHandler, savedKey, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
                    return;
                }
                if (response.code() != 200) {
                    finish(completionHandler, savedKey, new ResponseInfo(response.code(), text), null);
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    json = new JSONObject();
                    try {
                        json.put("key", savedKey);
                        json.put("hash", hash);
                    } catch (JSONException impossible) {
                        throw new IllegalStateException(impossible);
                    }
                }
                finish(completionHandler, savedKey, new ResponseInfo(200, null), json);
            }
        });
    }

    private void finish(UpCompletionHandler handler, String key, ResponseInfo info, JSONObject response) {
        if (handler != null) {
            mainHandler.post(() -> handler.complete(key, info, response));
        }
    }

    /** Qiniu's etag of a file: see the header. */
    private static String etag(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest whole = MessageDigest.getInstance("SHA-1");
            byte[] block = new byte[BLOCK_SIZE];
            int blocks = 0;
            byte[] lastBlockSha = null;
            int n;
            while ((n = readBlock(in, block)) > 0) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(block, 0, n);
                lastBlockSha = one.digest();
                whole.update(lastBlockSha);
                blocks++;
            }
            byte[] out = new byte[21];
            if (blocks <= 1) {
                out[0] = 0x16;
                byte[] sha = lastBlockSha != null ? lastBlockSha : MessageDigest.getInstance("SHA-1").digest();
                System.arraycopy(sha, 0, out, 1, 20);
            } else {
                out[0] = (byte) 0x96;
                System.arraycopy(whole.digest(), 0, out, 1, 20);
            }
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int readBlock(InputStream in, byte[] block) throws IOException {
        int filled = 0;
        int n;
        while (filled < block.length && (n = in.read(block, filled, block.length - filled)) > 0) {
            filled += n;
        }
        return filled;
    }
}
