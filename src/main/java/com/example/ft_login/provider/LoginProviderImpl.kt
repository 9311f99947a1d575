/*
 * Implements LoginProvider by starting LoginActivity from the given context; init does nothing.
 */
package com.example.ft_login.provider

import android.content.Context
import android.content.Intent
import com.example.ft_login.ui.LoginActivity
import com.example.lib_base.provider.login.LoginProvider

class LoginProviderImpl : LoginProvider {


    override fun showLoginActive(context: Context) {
        // Same intent as UserManager.showLoginActive.
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun init(context: Context?) {

    }
}
