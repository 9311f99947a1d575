package com.kotlin.base.data.net

import com.example.basesupport.utils.ShareUtils
import com.example.network.NetWorkConstant
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 工厂，全局只有一个实例，所有接口共用同一个 OkHttpClient
 *
 * 服务器地址取 Java 系统属性 app.base.url，没有设置时用 NetWorkConstant.BASE_URL；
 * 在第一次使用时确定，之后不再改变
 */
class RetrofitFactory private constructor() {

    companion object {
        val instance: RetrofitFactory by lazy { RetrofitFactory() }

        // 调用处两种写法都有：RetrofitFactory.instance 和 RetrofitFactory.getInstance()
        @JvmName("retrofitFactory")
        fun getInstance(): RetrofitFactory = instance

        /**
         * 直接用 OkHttp 请求的地址也发往 app.base.url 的服务器：换掉协议和主机，保留路径
         */
        fun onServer(url: String): String {
            val server = System.getProperty("app.base.url", NetWorkConstant.BASE_URL)!!.toHttpUrl()
            return url.toHttpUrl().newBuilder().scheme(server.scheme).host(server.host).port(server.port).build().toString()
        }
    }

    private val retrofit: Retrofit

    init {
        var baseUrl = System.getProperty("app.base.url", NetWorkConstant.BASE_URL)!!
        // Retrofit 要求 baseUrl 以 / 结尾
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(initClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 每个请求都带上登录后保存的 token
     */
    private fun initClient(): OkHttpClient {
        val tokenInterceptor = Interceptor { chain ->
            val request = chain.request().newBuilder()
                .header("token", ShareUtils.getString("token"))
                .build()
            chain.proceed(request)
        }
        return OkHttpClient.Builder()
            .addInterceptor(tokenInterceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 创建接口的实现
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }
}
