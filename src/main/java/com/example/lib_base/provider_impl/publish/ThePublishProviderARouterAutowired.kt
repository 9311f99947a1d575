/*
 * Fills ThePublishProvider.mPublishProvider when ThePublishProvider's init block calls
 * ARouter.inject, which ARouter resolves to this ISyringe by its class name.
 */
package com.example.lib_base.provider_impl.publish

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_base.common.RouteConstant
import com.example.lib_base.provider.publish.PublishProvider

// ARouter 按类名查找此注入类
class `ThePublishProvider$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // This one lookup serves all of ThePublishProvider's calls until the field is written
        // again.
        ThePublishProvider.mPublishProvider = ARouter.getInstance().build(RouteConstant.PUBLISH_PROVIDER)
            .navigation() as PublishProvider?
    }
}
