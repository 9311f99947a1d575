/*
 * The sealed result type shared by the yes, no and otherwise helpers.
 */
package com.example.lib_base.ext

sealed class BooleanExt<out T>
