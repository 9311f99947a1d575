/*
 * Calls the user API's suInvoiceListData and returns its handleResponse result.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun suInvoiceListData() =
    UserDataHelp.userApi.suInvoiceListData().handleResponse()
