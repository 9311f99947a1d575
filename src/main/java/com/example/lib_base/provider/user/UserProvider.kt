package com.example.lib_base.provider.user

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The user module's screens for other modules, found through ARouter at
 * RouteConstant.USER_PROVIDER (implemented by ft_user's UserProviderImpl).
 */
interface UserProvider : IProvider {

    fun showAdvertisingActive(context: Context)

    fun showRecharge(context: Context)
}
