/*
 * Suspending DataHelper extension that sends the search string to homeApi.suUpDataSearch and
 * passes the result to simpleHandleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun DataHelper.suUpDataSearchRequest(search: String) =
    simpleHandleResponse(homeApi.suUpDataSearch(search))
