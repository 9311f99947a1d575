/*
 * Calls the user API's suMatchingData and returns its handleResponse result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun suMatchingData() =
    UserDataHelp.userApi.suMatchingData().handleResponse()
