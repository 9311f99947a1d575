/*
 * Suspending DataHelper extension that requests homeApi.suServiceInfor for the given id and passes
 * the response to handleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

suspend fun DataHelper.suServiceInforRequest(id: String) =
    homeApi.suServiceInfor(id).handleResponse()
