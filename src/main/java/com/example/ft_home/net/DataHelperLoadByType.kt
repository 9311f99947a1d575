package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

// 按类型加载
suspend fun loadByType(type: String): Any? {
    // type is not checked here; any String, even empty, is sent.
    return DataHelper.homeApi.loadByType(type).handleResponse()
}
