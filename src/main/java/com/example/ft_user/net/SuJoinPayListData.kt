/*
 * Calls the user API's suJoinPayListData and returns its handleResponse result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun suJoinPayListData() =
    UserDataHelp.userApi.suJoinPayListData().handleResponse()
