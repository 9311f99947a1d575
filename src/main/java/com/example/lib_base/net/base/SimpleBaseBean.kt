/*
 * Data-less response envelope; simpleHandleResponse treats code 0 as an error.
 */
package com.example.lib_base.net.base

data class SimpleBaseBean(

    /** 响应码 */
    val code: Int,

    /** 输出信息 */
    val msg: String,
)
