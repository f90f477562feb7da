/*
 * RxJava Function that maps every input to true.
 */
package com.sylefen.mobile.rx.function

import io.reactivex.functions.Function

object ReturnTrueFunction : Function<Any, Boolean> {
    override fun apply(t: Any): Boolean = true
}
