/*
 * Keeps one root view for each fragment instance. onCreateView inflates the layout and runs
 * initWidget the first time, then returns the same mRoot on later view creations, and
 * onViewCreated runs the first-time hooks once. Subclasses supply only the layout id and override
 * the hooks they need.
 */
package com.example.lib_base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment 的基类：加载 getContentLayoutId() 的布局，按 initArgs → initWidget → onFirstInit → initData 的顺序初始化
 */
abstract class BaseFragment : Fragment() {
    protected var mRoot: View? = null
    protected var mIsFirstInitData: Boolean = true  // 标志当前对象是否是第一次初始化数据

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 没有设置参数时 bundle 为 null
        initArgs(arguments)
    }

    // 初始化相关参数
    open fun initArgs(bundle: Bundle?) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fragment coming back from the back stack gets onCreateView again, and reusing mRoot
        // keeps the widget state and skips initWidget.
        if (mRoot == null) {
            // 不在创建时就 add 到 container 中，由 FragmentManager 自己添加
            val root = inflater.inflate(getContentLayoutId(), container, false)
            // 初始化组件
            initWidget(root)
            mRoot = root
        } else {
            // 复用的根布局可能还挂在原来的父布局上，先移除
            val parent: ViewParent? = mRoot?.parent
            // A view that still has a parent cannot be added again, and FragmentManager would
            // throw IllegalStateException when attaching it.
            if (parent != null) {
                (parent as ViewGroup).removeView(mRoot)
            }
        }
        return mRoot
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
        // The flag is cleared before the hooks run, so a later view re-creation skips both of
        // them.
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
            // 此时 requireView() 已可用；复用的根布局已初始化过，不再重复
            initData()
        }
    }

    /**
     * 当根布局第一次创建完成后初始化数据
     */
    open fun initData() {}

    /**
     * 在控件创建且第一次初始化时回调
     */
    open fun onFirstInit() {}

    /**
     * 返回键被触发时回调；返回 true 表示已处理，Activity 不再关闭
     */
    open fun onBackPressed() = false
}
