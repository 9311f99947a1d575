/*
 * Suspending DataHelper extension that calls homeApi.suGGList and passes the response to
 * handleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

suspend fun DataHelper.suGGListRequest() =
    homeApi.suGGList().handleResponse()
