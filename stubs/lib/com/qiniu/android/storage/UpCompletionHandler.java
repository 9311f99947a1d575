// Stand-in for com.qiniu.android.storage.UpCompletionHandler (not served): called on the main thread
// when an UploadManager upload ends, with the file's key, how it went, and the server's JSON answer
// ({"key": ..., "hash": ...}; null when the upload failed).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
