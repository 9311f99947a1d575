/*
 * Gives the running Application to code without a Context by calling
 * ActivityThread.currentApplication() through reflection. The Method is looked up once, lazily,
 * and invoked on each read.
 */
package com.example.lib_base.app

import android.annotation.SuppressLint
import android.app.Application
import java.lang.reflect.Method

/**
 * 在任何地方拿到当前运行的 Application
 */
object AppGlobals {

    /**
     * ActivityThread.currentApplication()，系统记录的当前进程的 Application
     */
    @delegate:SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private val currentApplication: Method by lazy {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication")
    }

    @JvmStatic
    val application: Application
        get() = currentApplication.invoke(null) as Application
}
