/*
 * Calls the user API's suMySimpleData and returns its handleResponse result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun suSimpleData() =
    UserDataHelp.userApi.suMySimpleData().handleResponse()
