/*
 * concat copies the receiver first; mutatingConcat appends in place.
 */
@file:JvmName("ListUtil")

package com.alvevo.lib.util

infix fun <T> List<T>.concat(ys: List<T>): List<T> = ArrayList(this).mutatingConcat(ys)
fun <T> MutableList<T>.mutatingConcat(ys: List<T>): MutableList<T> = apply{addAll(ys)}
