// Stand-in for com.zero.cdownload.listener.CDownloadListener (not served): what CDownload tells
// about one download. Called on the download's worker thread.
package com.zero.cdownload.listener;

public interface CDownloadListener {
    /** The download is about to connect. */
    void onPreStart();

    /** maxSize: the file's length in bytes (-1 if the server did not say); currentSize: bytes written so far. */
    void onProgress(long maxSize, long currentSize);

    /** The whole file is written at localFilePath. */
    void onComplete(String localFilePath);

    void onError(String errorMessage);

    /** The download was stopped. Never called by this stand-in: it has no way to stop a download. */
    void onCancel();
}
