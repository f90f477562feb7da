/*
 * RxJava Function that maps every input to false.
 */
package com.sylefen.mobile.rx.function

import io.reactivex.functions.Function

object ReturnFalseFunction : Function<Any, Boolean> {
    override fun apply(t: Any): Boolean = false
}
