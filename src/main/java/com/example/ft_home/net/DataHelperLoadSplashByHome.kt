package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

// 获取首页闪屏（Splash）信息
suspend fun loadSplashByHome(): Any? {
    // Takes no input; the Any? result must be cast by callers.
    return DataHelper.homeApi.loadSplashByHome().handleResponse()
}
