/*
 * Suspends for the argument-free userApi.suClearData call and passes its result to
 * simpleHandleResponse, not handleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

suspend fun suClearDataRequest() = UserDataHelp.userApi.suClearData().simpleHandleResponse()
