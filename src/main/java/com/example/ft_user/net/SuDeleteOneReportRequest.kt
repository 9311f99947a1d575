/*
 * Passes the given id to userApi.suDeleteReportOne and hands the result to simpleHandleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun suDeleteOneReportRequest(id: String) = UserDataHelp.userApi.suDeleteReportOne(id).simpleHandleResponse()
