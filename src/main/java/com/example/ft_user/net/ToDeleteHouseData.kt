/*
 * Sends the id to suDeleteHouseData and returns the result of simpleHandleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

/**
 * 删除房源信息
 */
suspend fun toDeleteHouseData(id: String)
:Any?{
    val base = UserDataHelp.userApi.suDeleteHouseData(id)
    return base.simpleHandleResponse()
}
