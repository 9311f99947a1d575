/*
 * One-method callback that takes the signed-in user info as a string.
 */
package com.example.lib_wx_ability.callbacks

/**
 * 登录微信回调
 */
interface IWeChatSignInCallback {
    fun onSignInSuccess(userInfo:String)
}
