/*
 * Provides two process-wide OkHttpClient instances, each created by lazy on first access and then
 * shared by every caller. They have the same 30-second connect timeout and differ only in read
 * timeout: 30 seconds against two minutes.
 */
package com.alvevo.lib.di

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The library's shared HTTP clients, built on first use.
 */
object NetworkModule {

    /** For page and API requests (update checker). */
    val provideDefaultOkHttpClient: OkHttpClient by lazy {
        // Built once under lazy's default synchronized mode, so concurrent first calls still get
        // one client.
        OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
    }

    /** For file downloads and the Instagram API: longer reads, for big bodies. */
    val provideFileDownloadOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.MINUTES)
                .build()
    }
}
