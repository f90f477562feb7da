/*
 * A consumer that ignores every item, for subscriptions needing no handler.
 */
package com.alvevo.lib.rx

import io.reactivex.functions.Consumer

@Suppress("UNUSED")
class EmptyConsumer<T> : Consumer<T> {
    override fun accept(t: T) {
        // Empty accept
    }
}
