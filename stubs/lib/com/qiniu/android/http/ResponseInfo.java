// Stand-in for com.qiniu.android.http.ResponseInfo (not served): how an UploadManager upload went.
// statusCode is the replacement server's HTTP status, or a negative code when no answer came:
// -1 network error, -3 the file can't be read.
package com.qiniu.android.http;

public final class ResponseInfo {

    public static final int NetworkError = -1;
    public static final int FileError = -3;

    public final int statusCode;
    /** Why it failed; null when the server answered 200. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
