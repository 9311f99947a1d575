/*
 * Invokes the suspending handler with scope as its receiver and forwards overlay and event
 * unchanged, so inside the handler this refers to scope.
 */
package com.obtano.kotlin.coroutines.android.mainscope.scope

import android.gesture.GestureOverlayView
import android.view.MotionEvent
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

internal suspend fun onGesture(
        scope: MainScope,
        handler: suspend MainScope.(overlay: GestureOverlayView, event: MotionEvent) -> Unit,
        overlay: GestureOverlayView,
        event: MotionEvent
) = scope.handler(overlay, event)
