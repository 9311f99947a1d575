/*
 * Has the same shape as AppRegisterGenerator: a template KClass plus a package name. It is kept
 * only in source, so only annotation processing sees it.
 */
package com.example.lib_wx_annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
public annotation class EntryGenerator(
    val entryTemplete: KClass<*>,
    val packageName: String
)
