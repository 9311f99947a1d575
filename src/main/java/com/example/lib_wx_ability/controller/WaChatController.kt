/*
 * Singleton that holds one WeChat API handle and sends sign-in requests through it. The handle is
 * made lazily, but the init block reads it, so it is created and registered with the app id as
 * soon as the singleton is built. signIn builds an auth request asking for the snsapi_userinfo
 * scope and sends it. A sign-in callback is stored here so other code can set it and read it back.
 */
package com.example.lib_wx_ability.controller

import com.example.lib_base.app.BaseApplication
import com.example.lib_wx_ability.callbacks.IWeChatSignInCallback
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WaChatController private constructor() {

    /**
     * The nested object builds the single instance the first time it is read, and the companion
     * then exposes that instance.
     */
    private object SingletonHolder {
        val holder = WaChatController()
    }

    companion object {
        val instance: WaChatController = SingletonHolder.holder
        @JvmName("waChatController") fun getInstance() = instance
    }


    val WXAPI: IWXAPI? by lazy {
        WXAPIFactory.createWXAPI(
            BaseApplication.context, "YOUR_WECHAT_APP_ID",
            true
        )
    }

    /**
     * This runs after the lazy property is declared, so reading WXAPI here calls the factory and
     * registers the app before any signIn call.
     */
    init {
        WXAPI?.registerApp("YOUR_WECHAT_APP_ID")
    }


    /**
     * 微信登陆
     */
    fun signIn() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        WXAPI!!.sendReq(req)
    }

    var mSignInCallback: IWeChatSignInCallback? = null

    fun getmSignInCallback(): IWeChatSignInCallback? {
        return mSignInCallback
    }

    /**
     * Returns this so that setting the callback can be chained with a call such as signIn.
     */
    fun setSignInCallback(mSignInCallback: IWeChatSignInCallback?): WaChatController {
        this.mSignInCallback = mSignInCallback
        return this
    }

}
