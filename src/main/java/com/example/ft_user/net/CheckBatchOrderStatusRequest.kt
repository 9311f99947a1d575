/*
 * Suspends while userApi.checkBatchOrderStatus runs with serviceId and type, then applies
 * handleResponse.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun checkBatchOrderStatusRequest(
    serviceId:String,
    type:String,
) = UserDataHelp.userApi.checkBatchOrderStatus(serviceId, type).handleResponse()
