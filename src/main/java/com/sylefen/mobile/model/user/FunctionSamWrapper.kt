package com.sylefen.mobile.model.user

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin lambda to Function, returning its result unchanged.
 */
class FunctionSamWrapper(private val function: (Any) -> Any): Function<Any, Any> {
    override fun apply(t: Any): Any {
        return function(t)
    }

}
