package com.obtano.kotlin.coroutines.android.mainscope

import kotlinx.coroutines.CoroutineScope

/**
 * 运行在主线程上的协程作用域，scope 包下的监听函数把它作为 handler 的接收者
 */
interface MainScope : CoroutineScope
