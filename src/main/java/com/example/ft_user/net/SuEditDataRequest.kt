/*
 * Sends the icon string to userApi.suEditIconData, then applies simpleHandleResponse to the
 * result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun suEditDataRequest(
    icon: String
) = UserDataHelp.userApi.suEditIconData(icon).simpleHandleResponse()
