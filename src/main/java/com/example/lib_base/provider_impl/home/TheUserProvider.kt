package com.example.lib_base.provider_impl.home

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_base.provider.home.HomeProvider

/**
 * The home module's screens (not the user module's TheUserProvider in provider_impl.user, which
 * shares the name). mHomeProvider is set when this object is first accessed, before any call can
 * run.
 */
object TheUserProvider {

    @JvmField
    var mHomeProvider: HomeProvider? = null

    /**
     * Does nothing while mHomeProvider is null.
     */
    fun showCommitActive(context: Context, id: String) {
        mHomeProvider?.showCommitActive(context, id)
    }

    fun showBrokerHouseActive(context: Context, userId: String) {
        mHomeProvider?.showBrokerHouseActive(context, userId)
    }

    fun showHouseDetailsActive(context: Context, id: String) {
        mHomeProvider?.showHouseDetailsActive(context, id)
    }

    fun showFacilitatorActive(context: Context, id: String) {
        mHomeProvider?.showFacilitatorActive(context, id)
    }

    fun showLawyerActive(context: Context, id: String) {
        mHomeProvider?.showLawyerActive(context, id)
    }

    fun showBrokerInforActive(context: Context, id: String) {
        mHomeProvider?.showBrokerInforActive(context, id)
    }

    init {
        ARouter.getInstance().inject(this)
    }
}
