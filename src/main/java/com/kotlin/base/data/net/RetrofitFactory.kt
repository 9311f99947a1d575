/*
 * One lazily built factory holds two Retrofit instances over one OkHttpClient. The first is a
 * plain Gson instance. The second is a copy whose first converter throws ResultException for
 * SimpleBaseBean bodies whose success is false. create wraps both in a dynamic proxy that picks,
 * per call, the plain instance when a suspend call's coroutine frames include a callRequest
 * caller, and the throwing one otherwise. The base URL comes from the app.base.url property when
 * the instance is built; onServer reads that property again on each call.
 */
package com.kotlin.base.data.net

import com.example.basesupport.utils.ShareUtils
import com.example.lib_base.net.base.SimpleBaseBean
import com.example.lib_base.net.exception.ResultException
import com.example.network.NetWorkConstant
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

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
            // Only scheme, host and port are swapped; path, query and fragment stay. Both strings
            // must parse as HTTP URLs, or toHttpUrl throws IllegalArgumentException.
            val server = System.getProperty("app.base.url", NetWorkConstant.BASE_URL)!!.toHttpUrl()
            return url.toHttpUrl().newBuilder().scheme(server.scheme).host(server.host).port(server.port).build().toString()
        }
    }

    private val retrofit: Retrofit

    // 不经 callRequest 直接调用、返回 SimpleBaseBean（没有 success 可判断）的接口：失败的响应作为 ResultException 抛出
    private val throwingRetrofit: Retrofit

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
        // At index 0 this converter is asked before the Gson one. It returns null for every type
        // but SimpleBaseBean, which hands those types on to Gson.
        throwingRetrofit = retrofit.newBuilder().apply { converterFactories().add(0, object : Converter.Factory() {
            override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
                if (type != SimpleBaseBean::class.java) null else Converter<ResponseBody, Any> { body ->
                    val json = JsonParser.parseString(body.string()).asJsonObject
                    // Only an explicit false throws; a missing success field or true falls
                    // through. code and msg are null when absent.
                    if (json["success"]?.asBoolean == false) throw ResultException(json["code"]?.asString, json["msg"]?.asString, false)
                    // body.string() has already consumed the stream, so the bean is built from the
                    // parsed tree.
                    Gson().fromJson(json, type)
                }
        }) }.build()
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
        val plain = retrofit.create(service)
        val throwing = throwingRetrofit.create(service)
        // 在 callRequest 里调用时照旧拿到响应本身，交给 handleResponse / simpleHandleResponse 判断
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            val inCallRequest = generateSequence(args?.lastOrNull() as? CoroutineStackFrame) { it.callerFrame }
                .any { it.getStackTraceElement()?.methodName == "callRequest" }
            try {
                method.invoke(if (inCallRequest) plain else throwing, *args.orEmpty())
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } as T
    }
}
