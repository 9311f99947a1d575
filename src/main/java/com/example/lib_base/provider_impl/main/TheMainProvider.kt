package com.example.lib_base.provider_impl.main

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_base.provider.main.MainProvider

/**
 * mMainProvider is set when this object is first accessed, before the call can run.
 */
object TheMainProvider {

    @JvmField
    var mMainProvider: MainProvider? = null

    /**
     * Does nothing while mMainProvider is null.
     */
    fun showMainActive(context: Context) {
        mMainProvider?.showMainActive(context)
    }

    init {
        ARouter.getInstance().inject(this)
    }
}
