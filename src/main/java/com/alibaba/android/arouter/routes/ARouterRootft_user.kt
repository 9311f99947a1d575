package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

// Route root of module ft_user as arouter-compiler would generate it; written by hand, as there is
// no annotation processor here. BaseApplication hands it to ARouter at start-up.
class `ARouter$$Root$$ft_user` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["model_user"] = `ARouter$$Group$$model_user`::class.java
    }
}
