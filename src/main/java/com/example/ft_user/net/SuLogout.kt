/*
 * Calls the user API's suLogout with the fixed argument "1" and returns its simpleHandleResponse
 * result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun suLogout() =
    UserDataHelp.userApi.suLogout("1").simpleHandleResponse()
