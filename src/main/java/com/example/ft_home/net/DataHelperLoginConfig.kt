package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

// 获取登录配置
suspend fun loginConfig(): Any? {
    // Takes no input; callers cast the Any? result themselves.
    return DataHelper.homeApi.loginConfig().handleResponse()
}
