/*
 * Starts a WeChat in-app payment. beginPay registers the app id, then blocks the caller while
 * PayHelper.wxPay builds a request that executeRequest runs against the server. When a response
 * comes back, its prepay id, app id, partner id, nonce, timestamp and signature are copied into a
 * PayReq, which is then handed to the WeChat API. If executeRequest returns null, no payment
 * request is sent.
 */
package com.example.lib_wx_ability.controller

import com.example.lib_base.app.BaseApplication
import com.example.lib_base.ext.loge
import com.example.lib_wx_ability.net.PayHelper
import com.example.network.executeRequest
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking

object WaChatPayController {
    private val WXAPI: IWXAPI = WXAPIFactory.createWXAPI(
        BaseApplication.context,
        "YOUR_WECHAT_APP_ID"
    )

    fun beginPay(
        orderId: String,
        type: String,
        facilitatorId: String,
        itemId: String,
        name: String,
        money: String,
        content: String,
        make: String,
    ) {
        WXAPI.registerApp("YOUR_WECHAT_APP_ID")
        // runBlocking holds the calling thread until the network request and the send have both
        // finished.
        runBlocking {
            val result = PayHelper.wxPay(orderId, type, facilitatorId, itemId, name, money,content,make)
            executeRequest(result)?.let {
                val data = Gson()
                loge("aassaas","orderId wxPay $orderId")
                loge("aassaas","executeRequest wxPay ${data.toJson(it.data)}")
                val req = PayReq()
                req.prepayId = it.data.prepayid
                req.appId = it.data.appid
                req.partnerId = it.data.partnerid
                // The package value is the fixed literal "Sign=WXPay" and is not taken from the
                // response.
                req.packageValue = "Sign=WXPay"
                req.nonceStr = it.data.noncestr
                // The string template turns the timestamp into the String type that
                // PayReq.timeStamp takes.
                req.timeStamp = "${it.data?.timestamp}"
                req.sign = it.data.sign
                // The WeChat SDK hands extData back in the pay response, so "pay" tags the result
                // as coming from this call.
                req.extData = "pay"
                WXAPI.sendReq(req)
            }
        }
    }


}
