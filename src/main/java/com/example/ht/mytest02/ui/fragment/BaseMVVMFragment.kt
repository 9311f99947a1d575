/*
 * Base fragment that inflates a data-binding layout once, keeps its root view across view
 * recreations, and creates a ViewModel whose class is read from the subclass's first type
 * argument. Callbacks run in this order: initArgs on attach, then getContentLayoutId and
 * initWidget while the binding is first built, then onFirstInit once, the ViewModel lookup, and
 * initData, which by default calls bindViewModel. Because mViewModel is only assigned in
 * onViewCreated, initWidget and the first onFirstInit must not read it.
 */
package com.example.ht.mytest02.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * @purpose 视图基类
 */
abstract class BaseMVVMFragment<T : ViewModel, M : ViewDataBinding>
    : Fragment() {
    lateinit var mViewBinding: M
    lateinit var mViewModel: T
    protected var mRoot: View? = null
    protected var mIsFirstInitData: Boolean = true  // 标志当前对象是否是第一次初始化数据

    // 前置 附着
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initArgs(arguments)
    }

    // 初始化相关参数
    open fun initArgs(bundle: Bundle?) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 初始化当前的根布局，但是不在创建时就add到container中
        if (mRoot == null) {
            val binding: M =
                DataBindingUtil.inflate<M>(inflater, getContentLayoutId(), container, false)
            mViewBinding = binding
            // 拿到跟布局
            val root = binding.root
            // 初始化组件
            initWidget(root)
            binding.lifecycleOwner = this
            mRoot = root
        } else {
            // On a later onCreateView the cached root may still sit in its earlier container, and
            // a view that has a parent cannot be added to another, so it is detached first.
            val parent: ViewParent? = mRoot?.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(mRoot)
            }
        }
        return mRoot
    }

    private fun initViewModel() {
        // The cast succeeds only when the runtime class's direct superclass is BaseMVVMFragment
        // with concrete type arguments.
        val rtClass: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val actualTypeArguments: Array<Type> = rtClass.actualTypeArguments
        // T needs a public no-arg constructor, and the instance is kept for the fragment's
        // lifetime and reused when the view is created again.
        mViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(actualTypeArguments[0] as Class<T>)
    }

    /**
     * 控件初始化
     *
     * @param root：根布局
     */
    open fun initWidget(root: View) {}

    @LayoutRes
    abstract fun getContentLayoutId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
        }
        initViewModel()
        initData()
    }

    /**
     * 当View创建完成后初始化数据
     */
    open fun initData() {
        // Overrides of initData that do not call super also skip this call.
        bindViewModel()
    }

    abstract fun bindViewModel()

    /**
     * 在控件创建且第一次初始化时回调
     */
    open fun onFirstInit() {

    }

    open fun onBackPressed() = false
}
