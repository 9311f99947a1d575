package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.example.lib_base.common.RouteConstant
import com.example.ft_main.provider.MainProviderImpl

// Route group model_main as arouter-compiler would generate it for @Route(path = RouteConstant.MAIN_PROVIDER)
// on MainProviderImpl; written by hand, as there is no annotation processor here.
class `ARouter$$Group$$model_main` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas[RouteConstant.MAIN_PROVIDER] = RouteMeta.build(
            RouteType.PROVIDER, MainProviderImpl::class.java, RouteConstant.MAIN_PROVIDER, "model_main", null, -1, Int.MIN_VALUE
        )
    }
}
