/*
 * Sends superId and collectType to userApi's attention call and returns the result of
 * simpleHandleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

/**
 * 添加关注
 */
suspend fun toAttention(superId: String, collectType: String)
:Any?{
    val base =UserDataHelp.userApi.suAttention(superId,collectType)
    //处理结果
    return base.simpleHandleResponse()
}
