/*
 * Keeps one process-wide stack of the Activities passed to addActivity, so the most recent is on
 * top. finishActivity and finishAllActivity both finish the activities and drop them from the
 * stack. exitApp handles a press-twice-to-exit flow: the first press shows a toast, and a second
 * press within two seconds finishes every tracked activity and then every task of the app.
 */
package com.example.lib_base.common

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.widget.Toast
import java.util.Stack

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 *
 * 这个类的 实例在全局不变
 */
class AppManager private constructor() {

    companion object {
        val instance by lazy { AppManager() }
        @JvmName("appManager") fun getInstance() = instance
    }

    // 第一次点击返回时间戳
    private var exitTime: Long = 0

    // 为了让Activity有先后顺序，我们使用后进先出的Stack
    private val activityStack = Stack<Activity>()

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        activityStack.push(activity)
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity) {
        activity.finish()
        // Stack.remove matches by equals, so an activity that was never added is finished but
        // leaves the stack unchanged.
        activityStack.remove(activity)
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    fun currentActivity(): Activity {
        // lastElement throws NoSuchElementException when the stack is empty, so at least one
        // activity must have been added first.
        return activityStack.lastElement()
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        // The stack is cleared only after the loop, because removing entries while iterating over
        // it would fail.
        activityStack.clear()
    }

    /**
     * 退出应用程序
     * @param context Context
     */
    fun exitApp(context: Context) {
        // 两秒内再次点击返回键才退出App
        if (System.currentTimeMillis() - exitTime > 2000) {
            // exitTime starts at 0, so the first press always lands here. Example: a press at
            // 10000 stores 10000, a press at 11500 gives 1500, which is not above 2000, and the
            // app exits.
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_LONG).show()
            // 记录时间
            exitTime = System.currentTimeMillis()
        } else {
            finishAllActivity()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.appTasks.forEach {
                it.finishAndRemoveTask()
            }
        }
    }

}
