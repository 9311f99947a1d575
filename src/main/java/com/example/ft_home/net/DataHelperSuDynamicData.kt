package com.example.ft_home.net

import com.example.lib_base.beans.DynamicBeans
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

//首页动态列表
suspend fun suDynamicDataRequest(): NetResult<List<DynamicBeans>> {
    // No arguments.
    return DataHelper.homeApi.suHomeDynamicData().handleResponse()
}
