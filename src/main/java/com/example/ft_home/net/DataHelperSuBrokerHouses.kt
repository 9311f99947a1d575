/*
 * Fetches the list of houses that belongs to one broker id.
 */
package com.example.ft_home.net

import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

// 经纪人房源列表
suspend fun suBrokerHousesRequest(id: String): NetResult<List<HouseDataBean>> {
    // The id goes straight to suBrokerHouseList, with no local check for empty input.
    return DataHelper.homeApi.suBrokerHouseList(id).handleResponse()
}
