package com.sylefen.mobile.di.module

import timber.log.Timber
import okhttp3.logging.HttpLoggingInterceptor

class LoggingModule {

    /**
     * Passes every HTTP log line to Timber.i unchanged.
     */
    object HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Timber.i(message)
        }
    }
}
