/*
 * Declares a Retrofit service with one suspend call. It posts eight form-encoded order fields to
 * the wxpayParams path and returns the server reply wrapped as BaseBean<XFWPayBeans>.
 */
package com.example.lib_wx_ability.net

import com.example.lib_base.net.base.BaseBean
import com.example.lib_wx_ability.beans.XFWPayBeans
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayApis{

    /**
     * Every field is a String sent exactly as passed, so callers must format values such as money
     * themselves.
     */
    @POST("/xhouse/order/pay/wxpayParams")
    @FormUrlEncoded
    suspend fun suAttention(
        @Field("oid") oid: String,
        @Field("type") type: String,
        @Field("facilitatorId") facilitatorId: String,
        @Field("itemId") itemId: String,
        @Field("name") name: String,
        @Field("money") money: String,
        @Field("content") content: String,
        @Field("make") make: String
    ): BaseBean<XFWPayBeans>

}
