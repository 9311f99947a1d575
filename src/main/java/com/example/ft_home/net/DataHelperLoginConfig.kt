package com.example.ft_home.net

import com.example.ft_home.beans.EncryptionInfo
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

// 获取登录配置
suspend fun loginConfigRequest(): NetResult<EncryptionInfo> {
    // Takes no input.
    return DataHelper.homeApi.loginConfig().handleResponse()
}
