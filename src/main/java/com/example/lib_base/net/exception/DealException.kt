/*
 * Maps any request exception to a ResultException with a user message and a flag for network-level
 * failures, passing an existing ResultException through unchanged.
 */
package com.example.lib_base.net.exception

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 把请求过程中抛出的异常转成带提示信息的 ResultException
 */
object DealException {

    @JvmStatic
    fun handlerException(e: Exception): ResultException {
        // Branch order matters: the connection and timeout exceptions are IOExceptions, so they
        // must come before the IOException branch; an HttpException with code 404 becomes code
        // "404" and message 网络错误(404).
        return when (e) {
            is ResultException -> e
            is HttpException -> ResultException(e.code().toString(), "网络错误(${e.code()})", true)
            is ConnectException, is UnknownHostException ->
                ResultException("1001", "网络连接失败，请检查网络", true)
            is SocketTimeoutException -> ResultException("1002", "网络连接超时", true)
            is JsonParseException, is JSONException, is ParseException ->
                ResultException("1003", "数据解析错误", false)
            is IOException -> ResultException("1004", "网络异常，请稍后重试", true)
            else -> ResultException("1000", "未知错误", false)
        }
    }
}
