package com.example.lib_base.net.base

import com.example.lib_base.ext.loge
import com.example.lib_base.net.exception.DealException
import com.example.lib_base.net.exception.ResultException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

/**
 * 处理请求
 */
suspend fun <T : Any> callRequest(call: suspend () -> NetResult<T>): NetResult<T> {
    // Any Exception thrown by call, other than cancellation, is logged and returned as
    // NetResult.Error, so it never reaches the caller.
    try {
        return call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        loge("009si111", e.toString())
        e.printStackTrace()
        return NetResult.Error(DealException.handlerException(e))
    }
}

/**
 * 处理请求响应，分装数据或错误
 */
suspend fun <T : Any> handleResponse(response: BaseBean<T>?): NetResult<T> {
    return coroutineScope {
        return@coroutineScope when {
            // A null response becomes error code "500"; code 0 fails even when success is true.
            response == null -> NetResult.Error(ResultException("500", "服务开小差了", false))
            response.code == 0 -> NetResult.Error(ResultException(response.code.toString(), response.msg, false))
            response.success -> NetResult.Success(response.data, response.count)
            else -> NetResult.Error(ResultException(response.code.toString(), response.msg, false))
        }
    }
}

/**
 * The same as handleResponse(response), called on the response. The APIs declare their data as
 * nullable (BaseBean<X?>); the data is passed on unchanged, as handleResponse does.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("handleResponseOf")
suspend fun <T : Any> BaseBean<out T?>?.handleResponse(): NetResult<T> = handleResponse(this as BaseBean<T>?)

suspend fun simpleHandleResponse(response: SimpleBaseBean): NetResult<SimpleBaseBean> {
    return coroutineScope {
        return@coroutineScope when {
            // Only code 0 fails; any other code succeeds and is passed on as Success.count.
            response.code == 0 -> NetResult.Error(ResultException(response.code.toString(), response.msg, false))
            else -> NetResult.Success(response, response.code)
        }
    }
}

@JvmName("simpleHandleResponseOf")
suspend fun SimpleBaseBean.simpleHandleResponse(): NetResult<SimpleBaseBean> = simpleHandleResponse(this)
