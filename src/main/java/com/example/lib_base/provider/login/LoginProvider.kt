package com.example.lib_base.provider.login

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The login module's screens for other modules, found through ARouter at
 * RouteConstant.LOGIN_PROVIDER (implemented by ft_login's LoginProviderImpl).
 */
interface LoginProvider : IProvider {

    fun showLoginActive(context: Context)
}
