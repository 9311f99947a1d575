/*
 * Keeps the login session as three ShareUtils strings: refresh, id and token. Login state depends
 * only on the stored token, and logout blanks all three, closes activities through AppManager,
 * then opens LoginActivity.
 */
package com.example.ft_login

import android.content.Context
import android.content.Intent
import com.example.basesupport.utils.ShareUtils
import com.example.ft_login.ui.LoginActivity
import com.example.lib_base.common.AppManager

object UserManager {
    /*判断登陆*/
    fun isLogin(): Boolean {
        // True only for a non-null, non-empty token, so the empty strings written by logOut read
        // as logged out.
        return findToken() != null && !findToken()
            .equals("")
    }

    /*保存用户信息*/
    fun save(refresh: String, id: String, token: String) {
        ShareUtils.putString("refresh", refresh)
        ShareUtils.putString("id", id)
        ShareUtils.putString("token", token)
    }

    fun findToken(): String? = ShareUtils.getString("token")
    fun logOut(context: Context) {
        ShareUtils.putString("refresh", "")
        ShareUtils.putString("id", "")
        ShareUtils.putString("token", "")
        // Runs before the login screen starts, so LoginActivity is not among the activities closed
        // here.
        AppManager.getInstance().finishAllActivity()
        showLoginActive(context)
    }

    fun showLoginActive(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java))
    }
}
