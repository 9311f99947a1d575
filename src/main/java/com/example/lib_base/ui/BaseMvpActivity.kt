/*
 * Base activity that builds its presenter by reflection from the subclass's type argument while it
 * is being constructed. It binds itself as that presenter's view and destroys the presenter in
 * onDestroy; the view callbacks are empty defaults.
 */
package com.example.lib_base.ui

import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.common.BaseContract
import com.example.lib_base.common.BasePresenter
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.jvmErasure

/**
 * MVP 架构的 Activity 基类，根据泛型参数反射创建 Presenter 并绑定 View
 */
abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseContract.View {

    lateinit var mPresenter:T

    init {
        // This runs in the constructor, before onCreate, so mPresenter is ready for every
        // lifecycle callback.
        mPresenter = createPresenter()
        (mPresenter as BasePresenter<BaseContract.View>).mView = this
    }
    /**
     * Climbs from the runtime class through each first supertype, scanning their supertypes' type
     * arguments for the first whose erasure subclasses BaseContract.Presenter: for A :
     * BaseMvpActivity<P>(), it yields P and builds it with its parameterless primary constructor.
     * If no argument matches, or there is no primary constructor, this throws.
     */
    fun createPresenter(): T {
        val klass: KClass<*> = this::class//这里this代表了继承BaseMvpActivity的class而不是BaseMvpActivity自己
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


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun showError(error: String) {
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun onDataIsNull() {
        super.onDataIsNull()
    }
}
