/*
 * Stream helpers: one closes a stream with no error handling needed at the call site, and one
 * copies one stream into another.
 */
package com.alvevo.lib.util

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object IOUtil {

    /** Closes the stream, ignoring a null one and any error on closing. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // Only IOException is swallowed; a runtime exception thrown by close still propagates.
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }

    /** Copies everything from input to output; neither stream is closed. Returns the bytes copied. */
    @JvmStatic
    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)
}
