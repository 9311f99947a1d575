package com.example.lib_base.common

import com.example.basesupport.utils.NetWorkUtils
import com.example.lib_base.app.BaseApplication

/**
 * 用于所有 Presenter 的基类，
 *
 * 使用泛型 T : BaseContract.View
 *
 * 表示BasePresenter持有的 View 是 BaseContract.View 的子类
 *
 * Tip: 这样就不需要在子类中强制转型了
 *
 * 泛型约束的写法T: BaseContract.View
 */
open class BasePresenter<T : BaseContract.View> : BaseContract.Presenter<T> {

    override var mView: T? = null

    override fun start() {
        // This does nothing once destroy() has cleared the view.
        this.mView?.showLoading()
    }

    override fun destroy() {
        // 销毁时需要解除绑定，避免内存泄漏
        if (mView != null) {
            mView = null
        }
    }

    /**
     * 检查网络是否可用
     */
    fun checkNetWork(): Boolean {
        // When the network is down, the bound view is shown the error before false is returned, so
        // callers only need to stop.
        return if (NetWorkUtils.isNetWorkAvailable(BaseApplication.context)) {
            true
        } else {
            mView?.showError("网络不可用")
            false
        }
    }

}
