/*
 * Fills the provider field on the TheUserProvider object by building the user service's route path
 * and casting what ARouter returns to UserProvider.
 */
package com.example.lib_base.provider_impl.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_base.provider.user.UserProvider

// ARouter 按类名查找此注入类
class `TheUserProvider$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The passed object is only cast; the result is written straight to the object's field, so a
     * null navigation result leaves the field null.
     */
    override fun inject(o: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val t = o as TheUserProvider?
        TheUserProvider.mUserProvider = ARouter.getInstance().build("/model_user/UserProviderImpl")
            .navigation() as UserProvider?
    }
}
