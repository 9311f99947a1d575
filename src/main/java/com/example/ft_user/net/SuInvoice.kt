/*
 * Forwards eleven invoice fields, unchanged and in the same order, to the user API's
 * suInvoiceUpdata call and returns its result passed through simpleHandleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

/**
 * Suspends, so it must be called from a coroutine.
 */
suspend fun suInvoice(
    riseType: String,
    rise: String,
    duty: String,
    money: String,
    address: String,
    content: String,
    invoiceId: String,
    account: String,
    accountBank: String,
    phone: String,
    type: String
) =
    UserDataHelp.userApi.suInvoiceUpdata(
        riseType,
        rise,
        duty,
        money,
        address,
        content,
        invoiceId,
        account,
        accountBank,
        phone,
        type
    ).simpleHandleResponse()
