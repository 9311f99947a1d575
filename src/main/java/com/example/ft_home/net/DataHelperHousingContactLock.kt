package com.example.ft_home.net

import com.example.ft_home.beans.PayStatusBean
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

// 联系锁定
suspend fun housingContactLockRequest(id: String): NetResult<PayStatusBean> {
    // The id is forwarded unchanged.
    return DataHelper.homeApi.housingContactLock(id).handleResponse()
}
