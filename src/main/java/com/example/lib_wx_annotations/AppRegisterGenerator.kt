/*
 * Class annotation holding a template class and a package name. SOURCE retention drops it after
 * compilation, so only annotation processors can read it.
 */
package com.example.lib_wx_annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class AppRegisterGenerator(val entryTemplete:KClass<*>, val packageName:String)
