/*
 * Calls the suspending handler with scope as its receiver and overlay and event unchanged; its
 * handler type matches onGesture's, so one lambda can serve both.
 */
package com.obtano.kotlin.coroutines.android.mainscope.scope

import android.gesture.GestureOverlayView
import android.view.MotionEvent
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

internal suspend fun onGestureCancelled(
        scope: MainScope,
        handler: suspend MainScope.(overlay: GestureOverlayView, event: MotionEvent) -> Unit,
        overlay: GestureOverlayView,
        event: MotionEvent
) = scope.handler(overlay, event)
