package com.example.lib_base.provider.home

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The home module's screens for other modules, found through ARouter at
 * RouteConstant.HOME_PROVIDER (implemented by ft_home's HomeProviderImpl). Each takes the id the
 * screen loads.
 */
interface HomeProvider : IProvider {

    fun showCommitActive(context: Context, id: String)

    fun showBrokerHouseActive(context: Context, userId: String)

    fun showHouseDetailsActive(context: Context, id: String)

    fun showFacilitatorActive(context: Context, id: String)

    fun showLawyerActive(context: Context, id: String)

    fun showBrokerInforActive(context: Context, id: String)
}
