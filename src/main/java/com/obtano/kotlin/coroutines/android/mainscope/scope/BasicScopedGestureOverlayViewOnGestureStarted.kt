/*
 * Runs the suspending handler with scope as its receiver and overlay and event as given; nothing
 * is checked or caught, so any exception from the handler reaches the caller.
 */
package com.obtano.kotlin.coroutines.android.mainscope.scope

import android.gesture.GestureOverlayView
import android.view.MotionEvent
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

internal suspend fun onGestureStarted(
        scope: MainScope,
        handler: suspend MainScope.(overlay: GestureOverlayView, event: MotionEvent) -> Unit,
        overlay: GestureOverlayView,
        event: MotionEvent
) = scope.handler(overlay, event)
