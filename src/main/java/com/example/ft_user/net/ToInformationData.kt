/*
 * Fetches detail data for the given id and returns the result of handleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

/**
 * 根据id获取通知公告详情的数据
 */
suspend fun toInformationData(id: String)
    :Any?{
    val base = UserDataHelp.userApi.suInformationInforData(id)
    return base.handleResponse()
}
