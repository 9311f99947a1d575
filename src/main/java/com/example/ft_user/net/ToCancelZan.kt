/*
 * Calls suCancelZan with superId and type and returns the result of simpleHandleResponse for the
 * response.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

/**
 * 取消点赞
 */
suspend fun toCancelZan(superId: String, type: String)
        :Any?{
    val base = UserDataHelp.userApi.suCancelZan(superId, type)
    return base.simpleHandleResponse()
}
