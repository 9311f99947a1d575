/*
 * Server response envelope; handleResponse returns data only when code is nonzero and success is
 * true.
 */
package com.example.lib_base.net.base

data class BaseBean<T>(

    /** 响应码 */
    val code: Int,

    /** 输出信息 */
    val msg: String,

    val count: Int,

    /** 响应数据 */
    val data: T,

    val success: Boolean
)
