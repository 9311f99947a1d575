package com.example.lib_base.provider_impl.login

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_base.provider.login.LoginProvider

/**
 * mLoginProvider is set when this object is first accessed, before the call can run.
 */
object TheLoginProvider {

    @JvmField
    var mLoginProvider: LoginProvider? = null

    /**
     * Does nothing while mLoginProvider is null.
     */
    fun showLoginActive(context: Context) {
        mLoginProvider?.showLoginActive(context)
    }

    init {
        ARouter.getInstance().inject(this)
    }
}
