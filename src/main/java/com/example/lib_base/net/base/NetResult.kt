/*
 * Outcome of a request: either data with a count, or a ResultException.
 */
package com.example.lib_base.net.base

import com.example.lib_base.net.exception.ResultException

/**
 * 网络请求返回结果
 */
sealed class NetResult<out T : Any> {

    /**
     * count is BaseBean.count, but simpleHandleResponse puts the response code here.
     */
    data class Success<out T : Any>(val data: T, val count: Int) : NetResult<T>()

    data class Error(val exception: ResultException) : NetResult<Nothing>()

}
