/*
 * A third source-only class annotation with the same two members. A processor can treat classes
 * differently depending on which of these annotations they carry.
 */
package com.example.lib_wx_annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
public annotation class PayEntryGenerator(
    val entryTemplete: KClass<*>,
    val packageName: String
)
