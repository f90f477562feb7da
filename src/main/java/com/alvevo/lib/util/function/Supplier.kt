/*
 * Declares a producer of values of type T, read through get().
 */
package com.alvevo.lib.util.function

interface Supplier<out T> {
    fun get(): T
}
