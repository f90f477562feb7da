package com.alvevo.lib.rx

import i.a.a_2
import io.reactivex.functions.Consumer

/**
 * A single shared instance that passes every Throwable to a_2.a.
 */
@Suppress("UNUSED")
object ThrowableConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        a_2.a(throwable)
    }
}
