/*
 * Sends the id to suDeleteAdvisory and returns the result of simpleHandleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

/**
 * 删除咨询话题
 */
suspend fun toDeleteAdvisory(id: String)
        :Any?{
    val base = UserDataHelp.userApi.suDeleteAdvisory(id)
    return base.simpleHandleResponse()
}
