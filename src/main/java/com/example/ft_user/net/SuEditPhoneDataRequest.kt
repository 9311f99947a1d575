/*
 * Forwards the old phone and code, then the new phone and code, to userApi.suEditPhoneData in that
 * order, finishing with simpleHandleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun suEditPhoneDataRequest(
    oldPhone: String,
    oldCode: String,
    newPhone: String,
    newCode: String,
) = UserDataHelp.userApi.suEditPhoneData(oldPhone, oldCode, newPhone, newCode).simpleHandleResponse()
