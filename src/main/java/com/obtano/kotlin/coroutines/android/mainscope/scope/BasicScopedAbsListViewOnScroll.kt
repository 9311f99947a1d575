/*
 * Runs a suspending scroll handler with the given MainScope as its receiver, passing the view and
 * the three item counts through unchanged.
 */
package com.obtano.kotlin.coroutines.android.mainscope.scope

import android.widget.AbsListView
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

/**
 * Suspends until the handler finishes, so it can only be called from a coroutine.
 */
internal suspend fun onScroll(
        scope: MainScope,
        handler: suspend MainScope.(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) -> Unit,
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
        ) = scope.handler(view, firstVisibleItem, visibleItemCount, totalItemCount)
