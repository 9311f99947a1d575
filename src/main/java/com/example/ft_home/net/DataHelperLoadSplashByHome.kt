package com.example.ft_home.net

import com.example.ft_home.beans.BannersBeans
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

// 获取首页闪屏（Splash）信息
suspend fun loadSplashByHomeRequest(): NetResult<BannersBeans> {
    // Takes no input.
    return DataHelper.homeApi.loadSplashByHome().handleResponse()
}
