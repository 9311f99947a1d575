/*
 * Suspending DataHelper extension that forwards superId and readType to homeApi.suCancelAttention,
 * then passes the result to simpleHandleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun DataHelper.toCancelAttentionRequest(superId: String, readType: String) =
    simpleHandleResponse(homeApi.suCancelAttention(superId, readType))
