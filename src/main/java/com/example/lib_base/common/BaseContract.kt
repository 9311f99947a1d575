package com.example.lib_base.common

interface BaseContract {

    // T : 实现存到P中的 V
    interface Presenter<T : View> {

        /**
         * The view is nullable because the presenter drops it on destroy. Callers must expect
         * null.
         */
        val mView : T?
        /** 开始加载数据  */
        fun start()

        /** 解除绑定Activity  */
        fun destroy()
    }

    interface View {
        /** 显示加载  */
        fun showLoading()

        /** 隐藏加载  */
        fun hideLoading()

        /** 提示错误信息  */
        fun showError(error: String)

        /** 数据为空  */
        fun onDataIsNull() {

        }
    }
}
