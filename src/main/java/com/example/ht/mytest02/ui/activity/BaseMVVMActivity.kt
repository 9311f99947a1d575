/*
 * Provides a data-binding base activity whose view model type is taken from its first generic
 * argument. onCreate follows the same hook order as the plain base activity but inflates through
 * DataBindingUtil. It returns right after finish when initArgs rejects the extras. It creates the
 * view model after initWidget and before initData.
 */
package com.example.ht.mytest02.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.example.ht.mytest02.ui.fragment.BaseMVVMFragment
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.common.AppManager
import com.example.lib_base.utils.StatusBarUtil
import java.lang.reflect.ParameterizedType

abstract class BaseMVVMActivity<T : ViewModel, M : ViewDataBinding> : AppCompatActivity() {
    lateinit var mViewModel: T
    lateinit var mViewBinding: M
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWidows()
        val bundle = intent.extras
        // The binding is assigned before initBefore and initWidget, so those hooks can use
        // mViewBinding, but mViewModel is still uninitialized there and reading it throws
        // UninitializedPropertyAccessException.
        if (initArgs(bundle)) {
            //得到内容布局ID
            val layoutId = initContentLayoutId()
            //设置到activity
            mViewBinding = DataBindingUtil.setContentView(this, layoutId)

            //初始化
            initBefore()
            //控件初始化
            initWidget()

        } else {
            finish()
            return
        }
        //状态栏设置
        StatusBarUtil.transparencyBar(this)
        //设置状态字体
        StatusBarUtil.statusBarLightMode(this)
        initViewModel()
        // Setting the lifecycle owner lets bound LiveData expressions update the views while this
        // activity is active.
        mViewBinding.lifecycleOwner = this
        AppManager.getInstance().addActivity(this)
        ARouter.getInstance().inject(this)
        BaseApplication.activity = this

        initData();
    }

    // 通过泛型参数创建ViewModel
    private fun initViewModel() {
        // The class that directly extends this one must supply concrete type arguments; otherwise
        // the cast to ParameterizedType or to Class throws.
        val realType = javaClass.genericSuperclass
        val realTypeArgument = (realType as ParameterizedType).actualTypeArguments
        // NewInstanceFactory calls the no-arg constructor; the provider keeps the instance
        // in this activity's ViewModelStore across recreation.
        mViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(realTypeArgument[0] as Class<T>)
    }

    open fun initWidget() {
        ARouter.getInstance().inject(this)
    }

    /**
     * 初始化数据
     */
    open fun initData() {
    }

    /**
     * 界面参数初始化 预留方法 后期扩展
     *
     * @param extras
     * @return
     */
    open fun initArgs(extras: Bundle?): Boolean {
        return true
    }

    open fun initBefore() {

    }

    //初始化布局
    abstract fun initContentLayoutId(): Int

    open fun initWidows() {}

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        //查找当前Activity被添加的所有fagment
        val fragments = supportFragmentManager.fragments
        //可能存在没有添加的用该状况
        if (fragments != null && fragments.size > 0) {
            // Only BaseMVVMFragment instances can consume the press, and the first one returning
            // true ends the method here.
            for (fragment in fragments) {
                //得到继承BaseMVVMFragment的Fragment
                if (fragment is BaseMVVMFragment<*, *>) {
                    //判断是否拦截了back
                    if (fragment.onBackPressed()) {
                        //有，就不走到Activity的OnBackPressed
                        return
                    }
                }
            }
        }
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().finishActivity(this)
    }

}
