/*
 * Answers whether the device has a connected active network, using the system ConnectivityManager.
 */
package com.example.basesupport.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态工具类
 */
object NetWorkUtils {

    /**
     * 当前是否有已连接的网络
     */
    @JvmStatic
    fun isNetWorkAvailable(context: Context): Boolean {
        // If the connectivity service is missing, this reports no network instead of failing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
