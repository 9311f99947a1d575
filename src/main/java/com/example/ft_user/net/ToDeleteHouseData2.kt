/*
 * Deletes through suSubmitHouseData rather than a dedicated delete call.
 */
package com.example.ft_user.net

import com.example.lib_base.net.base.simpleHandleResponse

/**
 * 删除求租房源信息
 */
suspend fun toDeleteHouseData2(id: String)
        :Any?{
    // The fixed first argument "3" is sent along with the id.
    val base = UserDataHelp.userApi.suSubmitHouseData("3",id)
    return base.simpleHandleResponse()
}
