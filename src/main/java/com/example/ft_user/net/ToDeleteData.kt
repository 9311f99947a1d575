/*
 * Sends the id to suDeleteTCData and returns the result of simpleHandleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

/**
 * 根据id删除投诉纠纷的数据
 */
suspend fun toDeleteData(id: String)
:Any?{
    val base = UserDataHelp.userApi.suDeleteTCData(id)
    return base.simpleHandleResponse()
}
