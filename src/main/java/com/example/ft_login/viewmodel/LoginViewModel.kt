/*
 * Runs the two login paths of the login screen and reports results through LiveData. toLogin sends
 * the account and password as a plain request, or, when an encryption key is saved in ShareUtils,
 * as an encrypted Base64 JSON payload with the stored key id and version. toWxLogin registers a
 * WeChat sign-in callback and then starts sign-in. That callback looks up the openid through the
 * login API. mAccount and mPassword must be set before toLogin is called.
 */
package com.example.ft_login.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.basesupport.utils.ShareUtils
import com.example.ft_login.SM4Util
import com.example.ft_login.beans.LoginBean
import com.example.ft_login.beans.WxLoginBeans
import com.example.lib_base.ext.loge
import com.example.lib_wx_ability.callbacks.IWeChatSignInCallback
import com.example.lib_wx_ability.controller.WaChatController
import com.example.network.executeRequest
import com.example.usercenter.net.DataHelper
import com.google.gson.Gson
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoginViewModel : ViewModel() {
    var pos = 0

    /**
     * 账号或手机号
     */
    var mAccount: String = ""

    /**
     * 登录密码或者验证码
     */
    var mPassword: String = ""

    /**
     * Sent as checkMode in both request forms; toLogin overwrites it on every call before use.
     */
    private var mVerification_Code_Or_Password: String = ""

    val loginLiveData = MutableLiveData<LoginBean>()
    /**
     * Gets the raw WeChat user info only when the login call throws an exception whose text
     * contains the user-not-found message.
     */
    val wxLiveData = MutableLiveData<String>()

    val gson =  Gson()

    // 登录
    fun toLogin() {
        mVerification_Code_Or_Password = "321"

        // Built on every call, but read only in the encrypted branch.
        var loginParam = JSONObject().apply {
            putOpt("loginName", mAccount)
            putOpt("authCode", mPassword)
            putOpt("checkMode", mVerification_Code_Or_Password)
        }

        val encryptionInfo_key = ShareUtils.getString("encryptionInfo_key")
        if (TextUtils.isEmpty(encryptionInfo_key)) {
            viewModelScope.launch {
                executeRequest(
                    data = DataHelper.toDoLogin(
                        mAccount,
                        mPassword,
                        mVerification_Code_Or_Password
                    ),
                    liveData = loginLiveData
                )
            }
        } else {
            // The UTF-8 bytes of the stored key string serve directly as the key for encrypting
            // the JSON parameters.
            val rawSourceBytes: ByteArray = encryptionInfo_key.toByteArray(Charsets.UTF_8)
            val dataParams: String = loginParam.toString()
            val dataBytes: ByteArray = dataParams.toByteArray(Charsets.UTF_8)
            // 使用ECB加密，返回加密后的字节数组
            val encryptedData: ByteArray = SM4Util.encryptECB(rawSourceBytes, dataBytes)
            // 对 encryptedData 进行 Base64 编码
            val encryptedBase64 = Base64.getEncoder().encodeToString(encryptedData)
            // Sent as-is alongside the Base64 ciphertext.
            val encryptionInfo_keyid = ShareUtils.getString("encryptionInfo_keyid")
            val encryptionInfo_version = ShareUtils.getString("encryptionInfo_version")



            viewModelScope.launch {
                executeRequest(
                    data = DataHelper.toDoLoginV2(
                        encryptedBase64,
                        encryptionInfo_keyid,
                        encryptionInfo_version
                    ),
                    liveData = loginLiveData
                )
            }
        }

    }

    fun toWxLogin() {
        WaChatController.getInstance().setSignInCallback(object :
            IWeChatSignInCallback {
            override fun onSignInSuccess(userInfo: String) {
                loge("aassaas", "LoginViewModel onSignInSuccess is " + gson.toJson(userInfo))
                // Runs in viewModelScope on the main dispatcher, so the request is cancelled when
                // the ViewModel is cleared.
                viewModelScope.launch(Dispatchers.Main) {
                    var beans = gson.fromJson(userInfo?.toString(), WxLoginBeans::class.java)
                    loge("aassaas", "LoginViewModel Exception is " + gson.toJson(beans))
                    try {

                        var datas = DataHelper.getLoginApi()
                            .suLogin(beans.openid, "", "327")


                        loge("aassaas", "LoginViewModel datas is " + datas.code)
                        // Code 164 posts a bean with id "-1" and the openid as its token, which
                        // observers can tell apart from a normal login. Any other code posts
                        // datas.data unchanged.
                        if (datas.code == 164) {
                            val objects = LoginBean()
                            objects.id = "-1"
                            objects.token = beans.openid
                            loginLiveData.postValue(objects)
                        } else {
                            loginLiveData.postValue(datas.data)
                        }
                    } catch (e: Exception) {
                        // Other exceptions are swallowed, so neither LiveData is updated.
                        if (e.toString().contains("用户不存在")) {
                            wxLiveData.postValue(userInfo.toString())
                        }
                    }
                }
            }

        })?.signIn()

    }

}
