package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.example.lib_base.common.RouteConstant
import com.example.ft_login.provider.LoginProviderImpl

// Route group model_login as arouter-compiler would generate it for @Route(path = RouteConstant.LOGIN_PROVIDER)
// on LoginProviderImpl; written by hand, as there is no annotation processor here.
class `ARouter$$Group$$model_login` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas[RouteConstant.LOGIN_PROVIDER] = RouteMeta.build(
            RouteType.PROVIDER, LoginProviderImpl::class.java, RouteConstant.LOGIN_PROVIDER, "model_login", null, -1, Int.MIN_VALUE
        )
    }
}
