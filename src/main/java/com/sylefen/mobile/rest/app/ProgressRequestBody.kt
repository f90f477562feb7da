/*
 * Streams a file as an OkHttp request body and reports upload progress as a whole percentage on
 * the main thread. writeTo copies the file in 2048-byte chunks. Before each chunk it posts a
 * ProgressUpdater holding the bytes sent so far, and the updater reads the shared callbacks field
 * only when it runs.
 */
package com.sylefen.mobile.rest.app

import android.os.Handler
import android.os.Looper

import okio.BufferedSink

import okhttp3.MediaType
import okhttp3.RequestBody

import java.io.File
import java.io.FileInputStream
import java.io.IOException

internal class ProgressRequestBody
private constructor(private val mediaType: MediaType?,
                    private val file: File,
                    private var callbacks: UploadCallbacks?
) : RequestBody() {

  companion object {
    private val DEFAULT_BUFFER_SIZE = 2048

    @JvmStatic
    fun create(type: MediaType?, file: File, listener: UploadCallbacks): RequestBody {
      return ProgressRequestBody(type, file, listener)
    }
  }

  interface UploadCallbacks {
    fun onProgressUpdate(percentage: Int)
  }

  override fun contentLength(): Long {
    return file.length()
  }

  override fun contentType(): MediaType? {
    return mediaType
  }

  @Throws(IOException::class)
  override fun writeTo(sink: BufferedSink) {
    val fileLength = file.length()
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

    var uploaded: Long = 0

    // An empty file posts no update at all, so a zero total never reaches the division in
    // ProgressUpdater.
    FileInputStream(file).use { `in` ->
      val handler = Handler(Looper.getMainLooper())

      var read = 0
      read = `in`.read(buffer)
      while (read != -1) {
        handler.post(ProgressUpdater(uploaded, fileLength))
        uploaded += read.toLong()
        sink.write(buffer, 0, read)
        read = `in`.read(buffer)
      }
      // Updates still queued on the main looper after this line find callbacks null and report
      // nothing.
      callbacks = null
    }
  }

  private inner class ProgressUpdater(private val uploaded: Long, private val total: Long) : Runnable {
    override fun run() {
      // For example, 4096 of 10000 bytes sent gives 100 * 4096 / 10000 = 40.
      callbacks?.onProgressUpdate((100 * uploaded / total).toInt())
    }
  }
}
