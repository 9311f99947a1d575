package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

// 联系锁定
suspend fun housingContactLock(id: String): Any? {
    // The id is forwarded unchanged; callers must cast the Any? result.
    return DataHelper.homeApi.housingContactLock(id).handleResponse()
}
