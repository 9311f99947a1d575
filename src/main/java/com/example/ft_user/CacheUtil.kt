package com.example.ft_user

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 清除缓存
 */
object CacheUtil {

    /**
     * Empties the app's internal cache folder and, when external storage is mounted, its external
     * cache folder. The folders themselves stay. A null context does nothing.
     */
    fun clearAllCache(context: Context?) {
        context ?: return
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let { deleteDir(it) }
        }
    }

    /**
     * Deletes everything inside dir.
     */
    private fun deleteDir(dir: File) {
        dir.listFiles()?.forEach {
            if (it.isDirectory) {
                deleteDir(it)
            }
            it.delete()
        }
    }
}
