/*
 * Calls the user API's suReportListData and returns its handleResponse result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun suReport() =
    UserDataHelp.userApi.suReportListData().handleResponse()
