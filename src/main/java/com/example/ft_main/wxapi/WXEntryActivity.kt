package com.example.ft_main.wxapi

import android.app.Activity
import android.os.Bundle
import com.example.lib_wx_ability.controller.WaChatController
import com.example.network.NetWorkConstant
import com.kotlin.base.data.net.RetrofitFactory
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The screen WeChat opens in the app's package to hand back a sign-in or share result (what
 * lib_wx_annotations' EntryGenerator would generate). A sign-in's auth code is exchanged for the
 * WeChat user info (openid, nickname, headimgurl), which goes to WaChatController's sign-in
 * callback; WeChat's own exchange can't be had, so the replacement server's stand-in answers it.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WaChatController.getInstance().WXAPI?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ErrCode.ERR_OK) return
        val url = RetrofitFactory.onServer(NetWorkConstant.BASE_URL + "/stub/wechat/userinfo?code=${resp.code}")
        OkHttpClient().newCall(Request.Builder().url(url).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        response.close()
                        return
                    }
                    WaChatController.getInstance().mSignInCallback?.onSignInSuccess(response.body!!.string())
                }
            })
    }
}
