/*
 * Fetches house details by id via suHouseDetailsDara, then applies handleResponse.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

suspend fun toHouseDetailsRequest(
    id:String,
) =
    DataHelper.homeApi.suHouseDetailsDara(id).handleResponse()
