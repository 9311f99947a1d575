/*
 * Wraps each account request in a suspend function that runs it inside callRequest. Register and
 * password change return SimpleBaseBean and pass through simpleHandleResponse. Login, encrypted
 * login, verification code, bind and one-tap login return BaseBean and pass through
 * handleResponse. All of them go through the single loginApi proxy.
 */
package com.example.usercenter.net

import com.example.lib_base.net.base.callRequest
import com.example.lib_base.net.base.handleResponse
import com.example.lib_base.net.base.simpleHandleResponse
import com.kotlin.base.data.net.RetrofitFactory

object DataHelper {
    /**
     * Created once, on first access to DataHelper, from the shared RetrofitFactory instance, so
     * every wrapper uses the same base URL and client setup.
     */
    val loginApi: MyUserAPI = RetrofitFactory.instance.create(MyUserAPI::class.java)
    /**
     * Without JvmName this function's JVM signature would clash with the property's own getter
     * getLoginApi; Java callers see it as loginApi().
     */
    @JvmName("loginApi") fun getLoginApi() = loginApi

    //注册接口
    suspend fun toDoRegister(phone: String, username: String, head: String, password: String, code: String) = callRequest {
        simpleHandleResponse(loginApi.suRegister(phone, username, head, password, code))
    }

    //修改密码
    suspend fun forgetThePassword(phone: String, authCode: String, password: String) =
        callRequest { simpleHandleResponse(loginApi.suForgetPassword(phone, authCode, password)) }



    //登录接口
    suspend fun toDoLogin(loginName: String, authCode: String, checkMode: String) =
        callRequest { handleResponse(loginApi.suLogin(loginName, authCode, checkMode)) }

    //加密登录接口
    suspend fun toDoLoginV2(encryptedData: String, keyId: String, version: String) =
        callRequest { handleResponse(loginApi.suV2Login(encryptedData, keyId, version)) }

    //获取验证码
    suspend fun toSendNote(phone: String) =
        callRequest { handleResponse(loginApi.suSendNote(phone)) }

    //授权后再次登录
    suspend fun suBindCode(loginName: String, phone: String, authCode: String, checkMode: String, username: String, userHead: String) =
        callRequest {
            handleResponse(loginApi.suBindCode(loginName, phone, authCode, checkMode, username, userHead))
        }

    //一键登录
    suspend fun mobileAutoLogin(token: String) = callRequest {
        handleResponse(loginApi.mobileAutoLogin(token))
    }

}
