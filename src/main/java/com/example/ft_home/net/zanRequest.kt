/*
 * Calls suZan with superId and type, passing the reply to simpleHandleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun toZanRequest(superId: String, type: String) =
    simpleHandleResponse(DataHelper.homeApi.suZan(superId, type))
