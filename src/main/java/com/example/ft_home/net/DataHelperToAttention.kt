/*
 * Suspending DataHelper extension that forwards superId and collectType to homeApi.suAttention,
 * then passes the result to simpleHandleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun DataHelper.toAttentionRequest(
    superId: String,
    collectType: String,
) =
    simpleHandleResponse(homeApi.suAttention(superId, collectType))
