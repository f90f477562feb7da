package com.sylefen.mobile.model.user

import io.b.d.g_2

/**
 * Adapts a Kotlin lambda to g_2, returning its result unchanged.
 */
class FunctionSamWrapper(private val function: (Any) -> Any): g_2<Any, Any> {
    override fun apply(t: Any): Any {
        return function(t)
    }

}
