package com.sylefen.mobile.di.module

import i.a.a_2
import okhttp3.logging.HttpLoggingInterceptor

class LoggingModule {

    /**
     * Passes every HTTP log line to a_2.c unchanged.
     */
    object HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            a_2.c(message)
        }
    }
}
