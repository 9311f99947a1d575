/*
 * Loads the dictionary entries that belong to a given type through the home API.
 */
package com.example.ft_home.net

import com.example.ft_home.beans.DictTypeBeans
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

// 按类型加载
suspend fun loadByTypeRequest(type: String): NetResult<List<DictTypeBeans>> {
    // The type string is forwarded as-is, and handleResponse turns the reply into a NetResult.
    return DataHelper.homeApi.loadByType(type).handleResponse()
}
