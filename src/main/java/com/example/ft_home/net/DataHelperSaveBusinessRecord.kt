package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

// 保存业务记录
suspend fun saveBusinessRecord(serviceId: String, serviceType: String): Any? {
    // Both arguments are Strings, so swapping serviceId and serviceType would still compile.
    return DataHelper.homeApi.saveBusinessRecord(serviceId, serviceType).handleResponse()
}
