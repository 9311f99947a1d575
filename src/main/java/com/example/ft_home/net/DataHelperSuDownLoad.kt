package com.example.ft_home.net

import com.example.lib_base.net.base.handleResponse

//下载列表
suspend fun suDownLoad(): Any? {
    // No paging arguments are passed, unlike informationData.
    return DataHelper.homeApi.suDownLoadList().handleResponse()
}
