/*
 * Suspends for userApi.getMsgCount, which takes no arguments, then applies handleResponse to the
 * result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun getMsgCountRequest() = UserDataHelp.userApi.getMsgCount().handleResponse()
