/*
 * Passes one uid to the user API's suUsersData and returns its handleResponse result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun suUserData(uid: String) =
    UserDataHelp.userApi.suUsersData(uid).handleResponse()
