/*
 * Calls the user API's suServiceListData and returns its handleResponse result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun suServiceList() =
    UserDataHelp.userApi.suServiceListData().handleResponse()
