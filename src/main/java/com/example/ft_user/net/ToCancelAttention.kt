/*
 * Passes superId and readType to suCancelAttention, then returns whatever simpleHandleResponse
 * yields for that response.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

/**
 * 取消关注
 */
suspend fun toCancelAttention(superId: String, readType: String)
        :Any?{
    val base = UserDataHelp.userApi.suCancelAttention(superId, readType)
    return base.simpleHandleResponse()
}
