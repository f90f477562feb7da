/*
 * Wraps a DiskLruCache that holds one file per string key, hashing each key to MD5 hex so
 * arbitrary URLs become valid entry names. putCache streams an InputStream into a new entry,
 * getCache returns the entry's backing File, and containsKey only tests whether the entry exists.
 * If opening the cache fails in init, diskCache stays null and every operation behaves as a miss
 * or a failed write. The companion builds the instance from the application context, placing it in
 * external cache storage when writable, else in the internal cache.
 */
package com.alvevo.lib.downloader

import android.content.Context
import com.jakewharton.disklrucache.DiskLruCache
import com.alvevo.lib.base.SingletonHolder
import com.alvevo.lib.downloader.utils.StorageUtils
import io.reactivex.exceptions.Exceptions
import okio.Okio
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.InputStream

class FileLruCache private constructor(context: Context, cacheName: String, cacheSize: Int) {

    private var diskCache: DiskLruCache? = null

    init {
        try {
            // APP_VERSION is the DiskLruCache version; opening with a different value than the
            // stored journal discards existing entries.
            diskCache = DiskLruCache.open(getDiskCacheDir(context, cacheName), APP_VERSION, VALUE_COUNT, cacheSize.toLong())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun putCache(cacheKey: String, inputStream: InputStream): Boolean {
        var editor: DiskLruCache.Editor? = null
        var putToCacheSuccessful = false

        val key = computeKey(cacheKey)
        try {
            diskCache?.let {
                // edit returns null while another edit of the same key is open, and then nothing
                // is written and false is returned.
                editor = diskCache!!.edit(key)
            }
            editor?.let {
                // An empty source counts as failure, so zero-byte files are never committed.
                val resultSuccessful = writeToCache(inputStream, editor!!)
                if (resultSuccessful) {
                    diskCache?.flush()
                    editor!!.commit()
                    putToCacheSuccessful = true
                    Timber.d("file put on disk cache: %s.", key)
                } else {
                    editor!!.abort()
                    Timber.d("ERROR on: file put on disk cache: %s.", key)
                }
            }
        } catch (e: IOException) {
            Timber.d("ERROR on: file put on disk cache: %s.", key)
            editor?.let {
                try {
                    editor!!.abort()
                } catch (e1: IOException) {
                    // Only a failing abort escapes, wrapped as an unchecked exception; a failed
                    // write just returns false.
                    throw Exceptions.propagate(e1)
                }

            }
        }
        return putToCacheSuccessful
    }

    fun getCache(cacheKey: String): File? {
        val key = computeKey(cacheKey)
        Timber.d("reading file from disk using: %s.", key)
        var stream: DiskLruCache.Snapshot? = null
        try {
            // get returns null for entries that are absent or not yet committed.
            stream = diskCache?.get(key);
            if (stream != null) {
                Timber.d("cache-hit for key: %s.", key)
                // value 0 of an entry lives in "<key>.0" inside the cache directory
                return File(diskCache?.directory, key + ".0")
            } else {
                Timber.d("cache-miss for key: %s.", key)
            }
        } catch (e: IOException) {
            Timber.d("cache-error")
            e.printStackTrace();
        } finally {
            // The snapshot is closed before returning, so the returned File is only a path and can
            // disappear if the entry is later evicted.
            stream?.close()
        }

        return null;
    }

    fun containsKey(cacheKey: String): Boolean {
        var result = false
        var snapshot: DiskLruCache.Snapshot? = null
        try {
            val key = computeKey(cacheKey)
            snapshot = diskCache?.get(key)
            result = snapshot != null
        } catch (e: IOException) {
            e.printStackTrace()
        }

        snapshot?.close()
        return result
    }

    private fun writeToCache(`is`: InputStream, editor: DiskLruCache.Editor): Boolean {
        val writeBuffer = Okio.buffer(Okio.sink(editor.newOutputStream(DISK_CACHE_INDEX)))
        try {
            val totalBytes = writeBuffer.writeAll(Okio.source(`is`))
            // Success means at least one byte was copied; the buffer is closed even when writeAll
            // throws, and the IOException propagates to putCache.
            return totalBytes != 0L
        } finally {
            writeBuffer.close()
        }
    }

    companion object : SingletonHolder<FileLruCache, Context>({ FileLruCache(it.applicationContext, FileLruCache.CACHE_NAME, FileLruCache.CACHE_SIZE) }) {
        private const val CACHE_NAME = "file_cache"
        // Cache capacity in bytes, roughly 99 MiB.
        private const val CACHE_SIZE = 103833600
        private const val APP_VERSION = 1

        private const val VALUE_COUNT = 1
        // Index of the single value each entry holds (VALUE_COUNT is 1); getCache relies on it
        // when building the "<key>.0" file name.
        private const val DISK_CACHE_INDEX = 0

        private fun computeKey(cacheKey: String): String {
            // Any key, whatever its length or characters, becomes a 32-character lowercase hex
            // string, which fits DiskLruCache's key rules.
            return String(Hex.encodeHex(DigestUtils.getDigest("MD5").digest(cacheKey.toByteArray())))
        }

        private fun getDiskCacheDir(context: Context, cacheName: String): File {
            // Uses the internal cache directory whenever external storage is not writable.
            val cachePath = if (StorageUtils.isExternalStorageWritable()) context.externalCacheDir else context.cacheDir
            return File(cachePath, cacheName)
        }
    }
}
