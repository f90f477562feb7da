/*
 * Null checks as extensions; notNull and isNotNull give the same result.
 */
@file:JvmName("ObjectUtil")

package com.alvevo.lib.util

fun Any?.notNull() = this != null

fun Any?.isNull() = this == null

fun Any?.isNotNull() = this != null
