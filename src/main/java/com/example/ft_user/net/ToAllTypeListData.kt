/*
 * Fetches list data for the given readType through userApi and returns the result of
 * handleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

/**
 * 全部房源-字段列表的获取
 */
suspend fun toAllTypeListData(readType: String)
        :Any?{
    val base = UserDataHelp.userApi.suAllTypeData(readType)
    return base.handleResponse()
}
