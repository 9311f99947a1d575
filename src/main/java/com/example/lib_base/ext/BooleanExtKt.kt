/*
 * Gives if/else an expression form. yes or no runs its block only when the Boolean matches and
 * wraps the result, and otherwise returns that result or else runs its own fallback block.
 */
@file:JvmName("BooleanExtKt")

package com.example.lib_base.ext

/**
 * if-else 语句改造
 */
inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> =
        when {
            // The block is evaluated here, only in the true case.
            this -> WithData(block())
            else -> Otherwise
        }

/**
 * If not-else 语句改造
 */
inline fun <T> Boolean.no(block: () -> T): BooleanExt<T> =
        when {
            // The block is evaluated here, only in the false case.
            this -> Otherwise
            else -> WithData(block())
        }

/**
 * if-else代码块的else实现逻辑
 */
inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T =
        when (this) {
            is Otherwise -> block()
            is WithData -> this.data
        }
