package com.example.lib_base.app

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Root$$arouterapi`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$ft_home`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$ft_login`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$ft_main`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$ft_publish`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$ft_user`
import com.danikula.videocache.HttpProxyCacheServer
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The app's Application: keeps the app context and the latest activity for code that has no
 * context of its own, owns the video cache proxy, and starts ARouter with every module's routes.
 */
class BaseApplication : Application() {

    companion object {
        lateinit var context: Context

        /**
         * Set by BaseMVVMActivity when one is created.
         */
        var activity: Activity? = null

        /**
         * The one video cache proxy of the app, made on first use.
         */
        fun getProxy(context: Context): HttpProxyCacheServer? {
            val app = context.applicationContext as BaseApplication
            return app.proxy ?: HttpProxyCacheServer(app).also { app.proxy = it }
        }
    }

    private var proxy: HttpProxyCacheServer? = null

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        registerRoutes()
        ARouter.init(this)
        // The lists' pull-to-refresh and load-more need a header and a footer, which no layout names:
        // every SmartRefreshLayout gets the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    /**
     * ARouter finds its route tables by scanning the app's dex files for
     * com.alibaba.android.arouter.routes.ARouter$$Root$$*, or through the calls the arouter-register
     * gradle plugin writes into LogisticsCenter.loadRouterMap. Neither happens in this build, so
     * the app hands over the same tables itself: ARouter's own (its autowired and interceptor
     * services) and one per module. It runs before ARouter.init, which already looks up the
     * interceptor service.
     */
    private fun registerRoutes() {
        val roots = listOf(
            `ARouter$$Root$$arouterapi`(),
            `ARouter$$Root$$ft_main`(),
            `ARouter$$Root$$ft_login`(),
            `ARouter$$Root$$ft_home`(),
            `ARouter$$Root$$ft_user`(),
            `ARouter$$Root$$ft_publish`()
        )
        for (root in roots) {
            val groups = HashMap<String, Class<out IRouteGroup>>()
            root.loadInto(groups)
            for ((group, routes) in groups) {
                LogisticsCenter.addRouteGroupDynamic(group, routes.getConstructor().newInstance())
            }
        }
    }
}
