/*
 * Sends the name string to userApi.suEditNameData, then applies simpleHandleResponse to the
 * result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun suEditNameDataRequest(
    name: String
) = UserDataHelp.userApi.suEditNameData(name).simpleHandleResponse()
