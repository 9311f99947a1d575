/*
 * Suspending DataHelper extension that calls homeApi.suSerchList and passes the response to
 * handleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

suspend fun DataHelper.suSerchListRequest() =
    homeApi.suSerchList().handleResponse()
