/*
 * Fetches one page of information entries through the shared home API client.
 */
package com.example.ft_home.net

import com.example.ft_home.beans.InformationBeans
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

// 分页获取资讯列表
suspend fun informationDataRequest(page: Int, limit: String): NetResult<List<InformationBeans>> {
    // page and limit are passed through unchanged, with limit sent as a string rather than an Int.
    return DataHelper.homeApi.suInformation(page, limit).handleResponse()
}
