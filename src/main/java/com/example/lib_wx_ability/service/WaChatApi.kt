/*
 * Declares a Call-based Retrofit service for the same pay-parameters path as PayApis. Unlike
 * PayApis, it also sends a token header and returns a Call<WaChatPayBean>, which the caller must
 * execute or enqueue itself.
 */
package com.example.lib_wx_ability.service

import com.example.lib_wx_ability.beans.WaChatPayBean
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface WaChatApi {


    @POST("/xhouse/order/pay/wxpayParams")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    fun toPay(@Header("token") token: String,
              @Field("oid") oid: String,
              @Field("type") type: String,
              @Field("facilitatorId") facilitatorId: String,
              @Field("itemId") itemId: String,
              @Field("name") name: String,
              @Field("money") money: String,
              @Field("content") content: String,
              @Field("make") make: String): Call<WaChatPayBean>

}
