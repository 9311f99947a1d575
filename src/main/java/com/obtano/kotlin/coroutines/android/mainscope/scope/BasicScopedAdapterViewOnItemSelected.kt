/*
 * Invokes the suspending selection handler with scope as its receiver, passing parent, view,
 * position and id in the same order and returning the handler's Unit result.
 */
package com.obtano.kotlin.coroutines.android.mainscope.scope

import android.view.View
import android.widget.AdapterView
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

internal suspend fun onItemSelected(
        scope: MainScope,
        handler: suspend MainScope.(parent: AdapterView<*>, view: View, position: Int, id: Long) -> Unit,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
) = scope.handler(parent, view, position, id)
