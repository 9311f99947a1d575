/*
 * Shared string constants: SharedPreferences file names, a network error marker, a version path
 * and preference keys for token, user id and photo.
 */
package com.example.lib_base.common

object BaseConstant {

    /** SharedPreferences数据的表名  */
    const val TABLE_PREFS = "app_configuration"
    /** SharedPreferences数据的表名  */
    const val TABLE_PREFS2 = "app_configuration2"

    /** 网络请求错误  */
    const val NET_ERROR = "ERROR"
    /** 版本信息  */
    const val NET_VERSIONS = "/mock/57"

    const val KEY_SP_TOKEN = "TOKEN"
    const val KEY_SP_USER_ID = "USER_ID"
    const val KEY_SP_USER_PHOTO = "USER_PHOTO"

}
