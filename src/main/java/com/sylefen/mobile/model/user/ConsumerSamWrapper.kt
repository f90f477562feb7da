package com.sylefen.mobile.model.user

import io.b.d.f_2

/**
 * Adapts a Kotlin lambda to f_2; the lambda's result is discarded.
 */
class ConsumerSamWrapper(private val function: (Any) -> Any): f_2<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
