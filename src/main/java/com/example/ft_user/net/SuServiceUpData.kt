/*
 * Sends seven service fields, unchanged and in the same order, to the user API's suServiceUpdata
 * call and returns its simpleHandleResponse result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun suServiceUpData(
    images: String,
    name: String,
    money: String,
    content: String,
    audit: String,
    id: String,
    detailed: String,
) =
    UserDataHelp.userApi.suServiceUpdata(
        images,
        name,
        money,
        content,
        audit,
        id,
        detailed
    ).simpleHandleResponse()
