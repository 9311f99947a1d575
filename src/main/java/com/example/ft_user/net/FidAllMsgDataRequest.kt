/*
 * Suspends while userApi.suFidAllMsgData runs with page, limit, source and applyType in that
 * order, then applies handleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun fidAllMsgDataRequest(
    page: String,
    limit: String,
    source:String,
    applyType:String
) = UserDataHelp.userApi.suFidAllMsgData(page, limit, source, applyType).handleResponse()
