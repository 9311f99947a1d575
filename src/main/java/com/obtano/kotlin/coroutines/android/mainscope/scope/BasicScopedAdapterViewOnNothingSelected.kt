/*
 * Runs the suspending handler with scope as its receiver and the parent as its only argument.
 */
package com.obtano.kotlin.coroutines.android.mainscope.scope

import android.widget.AdapterView
import com.obtano.kotlin.coroutines.android.mainscope.MainScope

internal suspend fun onNothingSelected(
        scope: MainScope,
        handler: suspend MainScope.(parent: AdapterView<*>) -> Unit,
        parent: AdapterView<*>
) = scope.handler(parent)
