/*
 * Calls suComment with superId and content, passing the reply to simpleHandleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun toCommentRequest(superId: String, content: String) =
    simpleHandleResponse(DataHelper.homeApi.suComment(superId, content))
