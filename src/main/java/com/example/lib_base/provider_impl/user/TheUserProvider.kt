/*
 * Forwards requests to open the advertising and recharge screens to a user service found through
 * ARouter; while no service is set, both calls do nothing.
 */
package com.example.lib_base.provider_impl.user

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_base.provider.user.UserProvider

object TheUserProvider {

    @JvmField
    var mUserProvider: UserProvider?= null

    fun showAdvertisingActive(context: Context) {
        mUserProvider?.showAdvertisingActive(context)
    }

    fun showRecharge(context: Context) {
        mUserProvider?.showRecharge(context )
    }

    /**
     * This runs on first access to the object, so the field is filled before either forwarding
     * method reads it.
     */
    init {
        ARouter.getInstance().inject(this) //先于业务调用载入完成
    }
}
