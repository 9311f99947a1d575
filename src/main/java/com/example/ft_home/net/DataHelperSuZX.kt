/*
 * Suspending DataHelper extension that requests homeApi.suZXInfor for the given id and passes the
 * response to handleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

suspend fun DataHelper.suZXRequest(id: String) = homeApi.suZXInfor(id).handleResponse()
