package com.alvevo.lib.rx

import timber.log.Timber
import io.reactivex.functions.Consumer

/**
 * A single shared instance that passes every Throwable to Timber.v.
 */
@Suppress("UNUSED")
object ThrowableConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.v(throwable)
    }
}
