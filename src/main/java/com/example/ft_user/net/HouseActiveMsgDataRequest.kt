/*
 * Calls userApi.suHouseActiveMsgData with page as an Int and source before formShape, the reverse
 * of this function's parameter order.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse

suspend fun houseActiveMsgDataRequest(
    page: Int,
    limit: String,
    formShape:String,
    source:String,
) = UserDataHelp.userApi.suHouseActiveMsgData(page, limit, source, formShape).handleResponse()
