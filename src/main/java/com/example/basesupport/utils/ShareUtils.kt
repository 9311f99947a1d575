/*
 * Wraps one private SharedPreferences table for reading and writing strings and booleans, and maps
 * keys never written to fixed defaults.
 */
package com.example.basesupport.utils

import android.content.Context
import android.content.SharedPreferences
import com.example.lib_base.app.AppGlobals
import com.example.lib_base.common.BaseConstant

/**
 * SharedPreferences 工具类，数据存在 BaseConstant.TABLE_PREFS 表中
 */
object ShareUtils {

    /**
     * The table is looked up again from the application context on every access, so each call
     * relies on AppGlobals.application being available at that moment.
     */
    private val sp: SharedPreferences
        get() = AppGlobals.application.getSharedPreferences(BaseConstant.TABLE_PREFS, Context.MODE_PRIVATE)

    /**
     * 没有存过时返回 ""
     */
    @JvmStatic
    fun getString(key: String): String {
        return sp.getString(key, "") ?: ""
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        // apply() writes to disk asynchronously, but a read straight afterwards already sees the
        // new value in memory.
        sp.edit().putString(key, value).apply()
    }

    /**
     * 没有存过时返回 false
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean {
        return sp.getBoolean(key, false)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}
