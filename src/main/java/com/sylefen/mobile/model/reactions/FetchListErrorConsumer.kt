/*
 * Error handler that only prints the throwable's stack trace; nothing is rethrown.
 */
package com.sylefen.mobile.model.reactions

import io.reactivex.functions.Consumer

internal object FetchListErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
