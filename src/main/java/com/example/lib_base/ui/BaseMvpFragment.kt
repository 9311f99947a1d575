/*
 * Fragment base that reflects its presenter type from the subclass's type argument at construction
 * and binds itself to that presenter as the view. Its view callbacks are empty defaults.
 */
package com.example.lib_base.ui

import com.example.lib_base.common.BaseContract
import com.example.lib_base.common.BasePresenter
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.jvmErasure

/**
 * Fragment的基类
 */
abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), BaseContract.View {

    lateinit var mPresenter: T

    init {
        // The unchecked cast lets the fragment be assigned as view whatever view type the
        // presenter declares.
        mPresenter = createPresenter()
        (mPresenter as BasePresenter<BaseContract.View>).mView = this
    }
    /**
     * The search needs a type argument that implements BaseContract.Presenter and has a primary
     * constructor callable with no arguments; otherwise constructing the fragment throws.
     */
    fun createPresenter(): T {
        val klass: KClass<*> = this::class
        return generateSequence(klass) {
            it.supertypes.firstOrNull()?.jvmErasure
        }.flatMap {
            it.supertypes.asSequence()
        }.flatMap {
            it.arguments.asSequence()
        }.first {
            it.type?.jvmErasure?.isSubclassOf(BaseContract.Presenter::class) ?: false
        }
            .type!!.jvmErasure
            .primaryConstructor!!
            .call() as T
    }

    override fun onDataIsNull() {
        super.onDataIsNull()
    }

    override fun hideLoading() {
    }

    override fun showError(error: String) {
    }

    override fun showLoading() {
    }

}
