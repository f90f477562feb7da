/*
 * Fetches a URL synchronously through the shared OkHttp client from NetworkModule and returns the
 * raw response body stream, which the caller must read and close.
 */
package com.alvevo.lib.core.updatechecker.net

import com.alvevo.lib.di.NetworkModule
import okhttp3.Request
import java.io.InputStream

/**
 * Make network calls using OkHttp as the underlying HTTP client.
 */
internal class OkHttpPlugin : HttpClient {

    override fun makeHttpCall(url: String): InputStream {
        val call = NetworkModule.provideDefaultOkHttpClient.newCall(createRequest(url))
        // execute() blocks the calling thread until the response arrives, so this must not run on
        // the main thread.
        val response = call.execute()
        val body = response.body()!!
        val `is` = body.byteStream()
        return `is`
    }

    private fun createRequest(url: String): Request {
        return Request.Builder()
                .url(url)
                .build()
    }
}
