package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

//首页动态列表
suspend fun suDynamicData(): Any? {
    // No arguments; the result is untyped Any?, so callers must cast it.
    return DataHelper.homeApi.suHomeDynamicData().handleResponse()
}
