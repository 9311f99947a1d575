/*
 * Reads the installed version name of a package through PackageManager.
 */
package com.example.lib_base.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * 应用信息工具类
 */
object AppUtil {

    /**
     * 取得应用的版本名，找不到这个包时返回 ""
     */
    @JvmStatic
    fun getAppVersionName(context: Context, packageName: String): String {
        return try {
            // A null versionName and a missing package both become an empty string.
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
