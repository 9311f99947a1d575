/*
 * Wraps one read-only value of type T as a BooleanExt<T>.
 */
package com.example.lib_base.ext

class WithData<T>(val data: T) : BooleanExt<T>()
