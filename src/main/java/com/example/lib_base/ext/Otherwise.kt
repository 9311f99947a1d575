/*
 * Single shared BooleanExt instance, typed with Nothing, so it holds no data.
 */
package com.example.lib_base.ext

object Otherwise : BooleanExt<Nothing>()
