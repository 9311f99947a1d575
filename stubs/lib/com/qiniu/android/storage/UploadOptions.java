// Stand-in for com.qiniu.android.storage.UploadOptions (not served): extra upload settings. The app
// always passes null; the stand-in has none.
package com.qiniu.android.storage;

public final class UploadOptions {
}
