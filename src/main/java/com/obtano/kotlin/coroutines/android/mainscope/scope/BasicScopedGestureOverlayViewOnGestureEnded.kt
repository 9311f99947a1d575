/*
 * Forwards overlay and event to the suspending handler, which runs with scope as its receiver; the
 * call suspends until the handler returns, so the caller must be a coroutine.
 */
package com.obtano.kotlin.coroutines.android.mainscope.scope

import android.gesture.GestureOverlayView
import android.view.MotionEvent
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

internal suspend fun onGestureEnded(
        scope: MainScope,
        handler: suspend MainScope.(overlay: GestureOverlayView, event: MotionEvent) -> Unit,
        overlay: GestureOverlayView,
        event: MotionEvent
) = scope.handler(overlay, event)
