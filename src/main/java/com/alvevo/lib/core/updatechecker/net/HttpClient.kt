/*
 * Lets UpdateChecker fetch a page as a raw stream without knowing which HTTP library serves it.
 */
package com.alvevo.lib.core.updatechecker.net

import java.io.InputStream

/**
 * Fetches a page for the update checker. The caller closes the returned stream.
 */
internal interface HttpClient {
    fun makeHttpCall(url: String): InputStream
}
