package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.example.lib_base.common.RouteConstant
import com.example.ft_publish.provider.PublishProviderImpl

// Route group model_publish as arouter-compiler would generate it for @Route(path = RouteConstant.PUBLISH_PROVIDER)
// on PublishProviderImpl; written by hand, as there is no annotation processor here.
class `ARouter$$Group$$model_publish` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas[RouteConstant.PUBLISH_PROVIDER] = RouteMeta.build(
            RouteType.PROVIDER, PublishProviderImpl::class.java, RouteConstant.PUBLISH_PROVIDER, "model_publish", null, -1, Int.MIN_VALUE
        )
    }
}
