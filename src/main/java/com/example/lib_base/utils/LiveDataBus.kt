/*
 * Shares one BusMutableLiveData per string key through a single lazily created instance; with()
 * creates the entry on first request, and later calls return the same one. Observers are wrapped
 * to record the version at registration, so non-sticky ones skip the value LiveData replays on
 * subscribe.
 */
package com.example.lib_base.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 基于 LiveData 的事件总线：同一个 key 拿到的是同一个 LiveData，
 * 一个页面 postValue，所有观察这个 key 的页面都会收到
 */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, BusMutableLiveData<Any>>()

    companion object {
        private val instance by lazy { LiveDataBus() }

        @JvmStatic
        fun get(): LiveDataBus = instance
    }

    /**
     * 取得 key 对应的 LiveData，没有就新建一个
     */
    @Synchronized
    fun with(key: String): BusMutableLiveData<Any> {
        return bus.getOrPut(key) { BusMutableLiveData() }
    }

    class BusMutableLiveData<T> : MutableLiveData<T>() {

        /** 每次 setValue 加一，用来分辨注册之前发出的旧值 */
        private var version = 0

        /** 调用者传入的 observer 与包装后的 observer 的对应关系 */
        private val wrappers = HashMap<Observer<*>, Observer<T>>()

        override fun setValue(value: T) {
            // Counted before super.setValue, so wrappers already see the new version during
            // dispatch; postValue also ends here on the main thread.
            version++
            super.setValue(value)
        }

        /**
         * 按 owner 的生命周期观察
         *
         * @param sticky true：注册时立即收到最近一次发出的值；false：只收到注册之后发出的值
         */
        @Suppress("UNCHECKED_CAST")
        fun observerSticky(owner: LifecycleOwner, observer: Observer<*>, sticky: Boolean) {
            val wrapper = wrappers.getOrPut(observer) {
                // For example, with version 3 at registration the replayed value fails 3 > 3,
                // while the next setValue makes it 4 and passes. Sticky's -1 passes any version.
                val startVersion = if (sticky) -1 else version
                Observer<T> { value ->
                    if (version > startVersion) {
                        (observer as Observer<T>).onChanged(value)
                    }
                }
            }
            observe(owner, wrapper)
        }

        override fun removeObserver(observer: Observer<in T>) {
            val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
            wrappers.entries.removeAll { it.value === wrapper }
            super.removeObserver(wrapper)
        }
    }
}
