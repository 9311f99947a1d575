package com.example.ft_main.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.example.ft_home.net.DataHelper
import com.example.lib_base.utils.LiveDataBus
import com.example.network.executeRequest
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 首页数据服务：MainActivity 绑定后调用 setListener，服务取首页动态数据
 * （出售/出租/经纪人/律师数量），以 JSON 数组发到 LiveDataBus 的 "servicedata"，
 * HomeFragment 以粘性方式接收并显示。
 */
class MyHomeService : Service() {

    private val scope = MainScope()

    inner class MyBinder : Binder() {
        fun getService(): MyHomeService = this@MyHomeService
    }

    private val binder = MyBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Loads the counters once. A failed request posts nothing (executeRequest shows the error).
     */
    fun setListener() {
        scope.launch {
            executeRequest(DataHelper.suDynamicData())?.let {
                LiveDataBus.get().with("servicedata").postValue(Gson().toJson(it.data))
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
