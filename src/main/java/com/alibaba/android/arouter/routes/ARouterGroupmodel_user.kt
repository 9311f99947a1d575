package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.example.lib_base.common.RouteConstant
import com.example.ft_user.provider.UserProviderImpl

// Route group model_user as arouter-compiler would generate it for @Route(path = RouteConstant.USER_PROVIDER)
// on UserProviderImpl; written by hand, as there is no annotation processor here.
class `ARouter$$Group$$model_user` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas[RouteConstant.USER_PROVIDER] = RouteMeta.build(
            RouteType.PROVIDER, UserProviderImpl::class.java, RouteConstant.USER_PROVIDER, "model_user", null, -1, Int.MIN_VALUE
        )
    }
}
