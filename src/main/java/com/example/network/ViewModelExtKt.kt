/*
 * Turns a finished NetResult into its Success value or null, so call sites need only one branch.
 * On success, most variants post the data to an optional LiveData. On Error, each variant switches
 * to the main thread through ArchTaskExecutor to show the message as a toast, and most also
 * publish it on the LiveDataBus "ERROR" channel. Variants differ only by receiver: ViewModel,
 * Context, BaseFragment, BaseActivity or Any. The JvmName sets the class name Java callers use to
 * reach these static functions.
 */
@file:JvmName("ViewModelExtKt")

package com.example.network

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.app.AppGlobals
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.ui.BaseFragment
import com.example.lib_base.utils.LiveDataBus

/**
 * @param data 请求结果
 * @param liveData 需要接收数据的 LiveData，请求失败可以不传
 */
suspend fun <T : Any> ViewModel.executeRequest(
    data: NetResult<T>,
    liveData: MutableLiveData<T>? = null
): NetResult.Success<T>? {
    when (data) {
        is NetResult.Success -> {
            // postValue may be called off the main thread. Observers get the value on a later
            // main-thread pass, so it can arrive after the caller has already used the returned
            // Success.
            liveData?.postValue(data.data)
            return data
        }
        is NetResult.Error -> {
            //使用 arch 架构里的 api 切换回主线程
            ArchTaskExecutor.getMainThreadExecutor().execute {
                //返回异常信息
                toast("${data.exception.msg}")
                // All four variants that publish use this one "ERROR" key. Any observer of it
                // therefore sees failures from every request routed through them.
                LiveDataBus.get().with("ERROR").postValue("${data.exception.msg}")
            }
            // Returning null lets call sites skip success handling with ?.let or an early return.
            return null
        }
    }
}

suspend fun <T : Any> Context.executeActiveRequest(
    data: NetResult<T>,
    liveData: MutableLiveData<T>? = null
): NetResult.Success<T>? {

    return when (data) {
        is NetResult.Success -> {
            liveData?.postValue(data.data)
            data
        }

        is NetResult.Error -> {
            //使用 arch 架构里的 api 切换回主线程
            ArchTaskExecutor.getMainThreadExecutor().execute {
                toast("${data.exception.msg}")
                LiveDataBus.get().with("ERROR").postValue("${data.exception.msg}")
            }
            null

        }
    }

}

suspend fun <T : Any> BaseFragment.executeActiveRequest(
    data: NetResult<T>,
    liveData: MutableLiveData<T>? = null
): NetResult.Success<T>? {

    return when (data) {
        is NetResult.Success -> {
            liveData?.postValue(data.data)
            data
        }
        is NetResult.Error -> {
            //使用 arch 架构里的 api 切换回主线程
            ArchTaskExecutor.getMainThreadExecutor().execute {
                //返回异常信息
                toast("${data.exception.msg}")
                LiveDataBus.get().with("ERROR").postValue("${data.exception.msg}")
            }
            null
        }
    }


}

suspend fun <T : Any> BaseActivity.simpleExecuteRequest(
    data: NetResult<T>,
    liveData: MutableLiveData<T>? = null,
    needClose :Boolean = true
): NetResult.Success<T>? {

    // Unlike the other variants, success here does not post to liveData, and failure does not
    // publish on the ERROR channel; it only shows a toast.
    return when (data) {
        is NetResult.Success -> {
            data
        }
        is NetResult.Error -> {
            //使用 arch 架构里的 api 切换回主线程
            ArchTaskExecutor.getMainThreadExecutor().execute {
                //返回异常信息
                toast("${data.exception.msg}")
            }
            null
        }
    }

}

/**
 * @param data 请求结果
 * @param liveData 需要接收数据的 LiveData，请求失败可以不传
 */
suspend fun <T : Any> Any.executeRequest(
    data: NetResult<T>,
    liveData: MutableLiveData<T>? = null
): NetResult.Success<T>? {

    return when (data) {
        is NetResult.Success -> {
            liveData?.postValue(data.data)
            data
        }

        is NetResult.Error -> {
            //使用 arch 架构里的 api 切换回主线程
            ArchTaskExecutor.getMainThreadExecutor().execute {
                // If msg is null, the template produces the text "null", which is not empty, so
                // the toast still shows. Only an empty msg skips the toast; the ERROR post below
                // happens either way.
                if(!TextUtils.isEmpty("${data.exception.msg}")) {
                    // An Any receiver supplies no Context, so the application from AppGlobals is
                    // used, with a long duration.
                    Toast.makeText(
                        AppGlobals.application,
                        "${data.exception.msg}",
                        Toast.LENGTH_LONG
                    ).show()
                }

                LiveDataBus.get().with("ERROR").postValue("${data.exception.msg}")
            }
            null
        }
    }

}

fun ViewModel.toast(msg: String) {
    // A ViewModel holds no Context, so the application context is used. Toast needs a Looper
    // thread, which is why the callers above wrap it in the main-thread executor.
    val toast = Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

/**
 * Here msg is a string resource ID, which Toast.makeText resolves against the same context.
 */
fun ViewModel.toast(msg: Int) {
    val toast = Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

// Does nothing; the block is never run.
fun ViewModel.capture(block: () -> Any) {
}
