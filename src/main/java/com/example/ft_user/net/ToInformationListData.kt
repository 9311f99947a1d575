/*
 * Fetches the list data with no parameters and returns the result of handleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

/**
 * 通知公告数据列表
 */
suspend fun toInformationListData()
    :Any?{
    val base = UserDataHelp.userApi.suInformationListData()
    return base.handleResponse()
}
