/*
 * Calls the suspending handler with scope as its receiver, passing view and scrollState through
 * unchanged; callers must already be inside a coroutine.
 */
package com.obtano.kotlin.coroutines.android.mainscope.scope

import android.widget.AbsListView
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

internal suspend fun onScrollStateChanged(
        scope: MainScope,
        handler: suspend MainScope.(view: AbsListView, scrollState: Int) -> Unit,
        view: AbsListView,
        scrollState: Int) = scope.handler(view, scrollState)
