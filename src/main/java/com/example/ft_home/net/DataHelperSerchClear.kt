/*
 * Clears the search history through the home API by passing a fixed argument.
 */
package com.example.ft_home.net

import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.SimpleBaseBean
import com.example.lib_base.net.base.simpleHandleResponse

// 清空搜索
suspend fun serchClearRequest(): NetResult<SimpleBaseBean> {
    // simpleHandleResponse matches the SimpleBaseBean result, and the literal argument is the same
    // on every call.
    return DataHelper.homeApi.suUpDataClear("11").simpleHandleResponse()
}
