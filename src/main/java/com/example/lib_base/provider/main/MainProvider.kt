package com.example.lib_base.provider.main

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The main module's screens for other modules, found through ARouter at
 * RouteConstant.MAIN_PROVIDER (implemented by ft_main's MainProviderImpl).
 */
interface MainProvider : IProvider {

    fun showMainActive(context: Context)
}
