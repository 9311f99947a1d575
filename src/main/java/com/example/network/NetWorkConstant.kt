/*
 * Holds compile-time debug and UI flags, a log tag and two base URLs.
 */
package com.example.network

object NetWorkConstant {
    const val DEBUG = true

    const val SHOW_IM_BUTTON = false

    const val LOG_TAG: String = "coolroomtag"

    // base url 正式
    const val BASE_URL = "https://api.example"
    //七牛云 正式
    const val QNYURL = "http://cdn.example/"
}
