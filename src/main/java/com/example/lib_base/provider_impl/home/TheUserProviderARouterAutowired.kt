/*
 * Fills TheUserProvider.mHomeProvider when TheUserProvider's init block calls ARouter.inject,
 * which ARouter resolves to this ISyringe by its class name.
 */
package com.example.lib_base.provider_impl.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_base.common.RouteConstant
import com.example.lib_base.provider.home.HomeProvider

// ARouter 按类名查找此注入类
class `TheUserProvider$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The nullable cast lets a null lookup through, and TheUserProvider's safe calls then skip
        // it.
        TheUserProvider.mHomeProvider = ARouter.getInstance().build(RouteConstant.HOME_PROVIDER)
            .navigation() as HomeProvider?
    }
}
