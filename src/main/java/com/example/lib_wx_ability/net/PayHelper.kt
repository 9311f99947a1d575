/*
 * Exposes wxPay, which calls PayApis.suAttention and hands the BaseBean to the lib_base request
 * helpers, so callers get a NetResult instead of a raw bean.
 */
package com.example.lib_wx_ability.net

import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.callRequest
import com.example.lib_base.net.base.handleResponse
import com.example.lib_wx_ability.beans.XFWPayBeans
import com.kotlin.base.data.net.RetrofitFactory

object PayHelper {
    /**
     * Created once, when PayHelper is first accessed, from the shared RetrofitFactory instance.
     */
    val payApi: PayApis = RetrofitFactory.instance.create(PayApis::class.java)


    suspend fun wxPay(
        oid: String,
        type: String,
        facilitatorId: String,
        itemId: String,
        name: String,
        money: String,
        content: String,
        make: String
    ): NetResult<XFWPayBeans> {
        // handleResponse receives the BaseBean and callRequest wraps the whole block. Arguments
        // are passed in the same order as the interface parameters, so swapping two here would
        // silently send wrong form fields.
        return callRequest {
            handleResponse(
                payApi.suAttention(
                    oid,type,facilitatorId,itemId,name,money,content,make
                )
            )
        }
    }
}
