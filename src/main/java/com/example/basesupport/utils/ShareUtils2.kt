/*
 * Stores lists under a tag as Gson JSON text in a second private SharedPreferences table, and
 * reads them back as string lists.
 */
package com.example.basesupport.utils

import android.content.Context
import android.content.SharedPreferences
import com.example.lib_base.app.AppGlobals
import com.example.lib_base.common.BaseConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 用 SharedPreferences 保存字符串列表（Gson 转成 json 存放），数据存在 BaseConstant.TABLE_PREFS2 表中
 */
object ShareUtils2 {

    private val gson = Gson()

    private val sp: SharedPreferences
        get() = AppGlobals.application.getSharedPreferences(BaseConstant.TABLE_PREFS2, Context.MODE_PRIVATE)

    /**
     * 保存列表，覆盖原来的内容
     */
    @JvmStatic
    fun <T> setDataList(tag: String, dataList: List<T>) {
        // Replaces the whole stored list with the new JSON; an empty list is stored as "[]".
        sp.edit().putString(tag, gson.toJson(dataList)).apply()
    }

    /**
     * 取出保存的列表，没有保存过时返回空列表
     */
    @JvmStatic
    fun getDataList(tag: String): MutableList<String> {
        // A tag that was never saved yields a new empty list, and JSON that parses to null falls
        // back to an empty list too.
        val json = sp.getString(tag, null) ?: return mutableListOf()
        return gson.fromJson<MutableList<String>>(json, object : TypeToken<MutableList<String>>() {}.type)
            ?: mutableListOf()
    }
}
