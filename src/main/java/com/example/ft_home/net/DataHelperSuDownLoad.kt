/*
 * Fetches the download list, and the request takes no parameters.
 */
package com.example.ft_home.net

import com.example.ft_home.beans.DownBeans
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.handleResponse

//下载列表
suspend fun suDownLoadRequest(): NetResult<List<DownBeans>> {
    // The API reply is converted into a NetResult holding a list of DownBeans.
    return DataHelper.homeApi.suDownLoadList().handleResponse()
}
