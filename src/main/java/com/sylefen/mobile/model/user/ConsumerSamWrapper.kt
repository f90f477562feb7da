package com.sylefen.mobile.model.user

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer; the lambda's result is discarded.
 */
class ConsumerSamWrapper(private val function: (Any) -> Any): Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
