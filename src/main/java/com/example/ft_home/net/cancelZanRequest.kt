/*
 * Calls suCancelZan with superId and type, passing the reply to simpleHandleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun toCancelZanRequest(superId: String, type: String) =
    simpleHandleResponse(DataHelper.homeApi.suCancelZan(superId, type))
