package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.example.lib_base.common.RouteConstant
import com.example.ft_home.provider.HomeProviderImpl

// Route group model_home as arouter-compiler would generate it for @Route(path = RouteConstant.HOME_PROVIDER)
// on HomeProviderImpl; written by hand, as there is no annotation processor here.
class `ARouter$$Group$$model_home` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas[RouteConstant.HOME_PROVIDER] = RouteMeta.build(
            RouteType.PROVIDER, HomeProviderImpl::class.java, RouteConstant.HOME_PROVIDER, "model_home", null, -1, Int.MIN_VALUE
        )
    }
}
