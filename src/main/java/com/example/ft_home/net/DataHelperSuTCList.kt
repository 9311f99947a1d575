/*
 * Suspending DataHelper extension that, despite its list name, calls homeApi.suTCHomes and passes
 * the response to handleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

suspend fun DataHelper.suTCListRequest() = handleResponse(homeApi.suTCHomes())
