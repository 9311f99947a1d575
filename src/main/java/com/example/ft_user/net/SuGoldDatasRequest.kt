/*
 * Suspends for userApi.suGoldListData, which takes no arguments, and passes its result through
 * handleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun suGoldDatasRequest()  = UserDataHelp.userApi.suGoldListData().handleResponse()
