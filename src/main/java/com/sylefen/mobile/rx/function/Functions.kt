/*
 * RxJava function objects for constant values and Boolean streams.
 */
package com.sylefen.mobile.rx.function

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

object Functions {
    @JvmStatic
    fun <T> constant(value: T) = object : Function<Any, T> {
        override fun apply(t: Any): T = value
    }

    object TruePredicate : Predicate<Any> {
        /**
         * Passes a Boolean through; any other input throws ClassCastException.
         */
        override fun test(t: Any): Boolean = t as Boolean
    }

    object NotFunction : Function<Any, Boolean> {
        override fun apply(t: Any): Boolean = !(t as Boolean)
    }
}
