/*
 * Declares the account server's form-encoded POST endpoints for Retrofit; DataHelper builds one
 * proxy from it and calls each method from its suspend wrappers. Each argument goes out as a form
 * field named by its @Field string, so only that string, not the Kotlin parameter name, reaches
 * the server. The paths start with a slash, so Retrofit resolves them against the base URL's host
 * and drops any path the base URL carries.
 */
package com.example.usercenter.net

import com.example.ft_login.beans.LoginBean
import com.example.lib_base.net.base.BaseBean
import com.example.lib_base.net.base.SimpleBaseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every method is suspend and returns the parsed body type directly, so Retrofit throws
 * HttpException on a non-2xx reply instead of returning a body.
 */
interface MyUserAPI {
    //注册
    @FormUrlEncoded
    @POST("/xhouse/core/user/reg")
    suspend fun suRegister(@Field("phone") phone: String,
                           @Field("username") username: String,
                           @Field("head") head: String,
                           @Field("password") password: String,
                           @Field("code") code: String): SimpleBaseBean

    @FormUrlEncoded
    @POST("/xhouse/core/user/changeNewPass")
    suspend fun suForgetPassword(@Field("phone") phone: String,
                                 @Field("authCode") authCode: String,
                                 @Field("password") password: String): SimpleBaseBean

    /**
     * suLogin, suBindCode and suV2Login all return BaseBean<LoginBean>, so each of them yields the
     * same login payload type.
     */
    @FormUrlEncoded
    @POST("/xhouse/sys/login")
    suspend fun suLogin(@Field("loginName") loginName: String,
                        @Field("authCode") authCode: String,
                        @Field("checkMode") checkMode: String): BaseBean<LoginBean>
    //获取验证码
    @FormUrlEncoded
    @POST("/xhouse/note/send")
    suspend fun suSendNote(@Field("phone") phone: String) : BaseBean<Any>

    //授权
    @FormUrlEncoded
    @POST("/xhouse/sys/threeLogin")
    suspend fun suBindCode(@Field("loginName") loginName: String,
                           @Field("phone") phone: String,
                           @Field("authCode") authCode: String,
                           @Field("checkMode") checkMode: String,
                           @Field("username") username: String,
                             @Field("userHead") userHead: String) : BaseBean<LoginBean>

    //一键登录
    @FormUrlEncoded
    @POST("/xhouse/sys/mobileAutoLogin")
    suspend fun mobileAutoLogin(@Field("token") token: String) : BaseBean<Any>

    //加密
    @FormUrlEncoded
    @POST("/xhouse/sys/v2/login")
    suspend fun suV2Login(@Field("encryptedData") encryptedData: String,
                        @Field("keyId") keyId: String,
                        @Field("version") version: String): BaseBean<LoginBean>


}
