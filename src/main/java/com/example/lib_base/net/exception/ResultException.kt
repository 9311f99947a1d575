package com.example.lib_base.net.exception

/**
 * 请求失败的异常
 *
 * @param code 错误码：服务端返回的 code，或本地判断出的错误码
 * @param msg 给用户看的错误信息
 * @param isNetError true：网络、连接层面的失败；false：服务端返回的业务错误
 */
class ResultException(
    val code: String?,
    val msg: String?,
    val isNetError: Boolean
) : Exception(msg)
