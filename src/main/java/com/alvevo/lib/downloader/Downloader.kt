/*
 * Defines a download abstraction that emits a result only when a verifier predicate accepts it,
 * with a file implementation backed by a disk LRU cache. FileDownloader concatenates a disk lookup
 * and a network fetch, so the network is only used when the cached file is missing or rejected.
 * The first accepted file wins, otherwise a placeholder file is emitted. preload pushes a local
 * file into the same cache under a URL key. The companion exposes the FileDownloader instance, a
 * no-op downloader and an MD5 verifier.
 */
package com.alvevo.lib.downloader

import android.content.Context
import com.alvevo.lib.base.SingletonHolder
import com.alvevo.lib.di.NetworkModule
import com.alvevo.lib.downloader.observables.LoadFromDiskObservable
import com.alvevo.lib.downloader.observables.LoadFromNetworkObservable
import com.alvevo.lib.downloader.operator.OperatorFillCache
import com.alvevo.lib.util.FileUtil
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Request
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException

abstract class Downloader<T, R> {

    abstract fun download(item: T, verifier: Predicate<R>): Observable<R>

    fun download(item: T): Observable<R> {
        // Accepts every result, so the first file from disk or network is used without checking.
        return download(item, Predicate { t -> true })
    }

    class FileDownloader private constructor(private val client: Call.Factory, private val cache: FileLruCache) : Downloader<String, File>() {

        fun preload(url: String, file: File): Observable<File> {
            // Opens the file as a stream and lets OperatorFillCache store it under url; a failure
            // to open is rethrown through propagate and reaches subscribers as onError.
            return Observable.just(file).map { f ->
                try {
                    FileInputStream(f)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw Exceptions.propagate(e)
                }
            }.lift(OperatorFillCache(cache, url))
        }

        override fun download(url: String, verifier: Predicate<File>): Observable<File> {
            Timber.d("Downloading file: %s.", url)
            val request = Request.Builder().url(url).build()

            // concat subscribes to the network source only after the disk source completes without
            // an accepted file. first(EMPTY_FILE) emits FileUtil.EMPTY_FILE if neither source
            // yields a verified file, but a network error still ends the stream with an error
            // after being logged. Everything is subscribed on the io scheduler.
            return Observable.concat<File>(LoadFromDiskObservable.createObserable(request, cache).filter(verifier), LoadFromNetworkObservable.createObservable(client, request, cache).filter(verifier).doOnError { e -> Timber.d(e, "Error loading from network.") }).first(FileUtil.EMPTY_FILE).subscribeOn(Schedulers.io()).toObservable()
        }

        /**
         * The factory pairs the file-download OkHttp client with the FileLruCache instance
         * obtained for the same Context.
         */
        companion object : SingletonHolder<FileDownloader, Context>({ FileDownloader(NetworkModule.provideFileDownloadOkHttpClient, FileLruCache.getInstance(it)) })
    }

    companion object {

        @JvmStatic
        fun file(context: Context): FileDownloader {
            return FileDownloader.getInstance(context)
        }

        fun <T, R> empty(): Downloader<T, R> {
            // Completes at once without emitting, whatever the item or verifier.
            return object : Downloader<T, R>() {
                override fun download(item: T, verifier: Predicate<R>): Observable<R> {
                    return Observable.empty<R>()
                }
            }
        }

        @JvmStatic
        fun md5Check(md5: String): Predicate<File> = Predicate<File> { file ->
            var inputStream: FileInputStream? = null;
            try {
                inputStream = FileInputStream(file);
                // Streams the whole file through an MD5 digest, then compares the lowercase hex
                // string exactly with md5, so an uppercase expected hash never matches.
                val digest = DigestUtils.updateDigest(DigestUtils.getDigest("MD5"), inputStream)
                val newMD5HashCode = String(Hex.encodeHex(digest.digest()))
                return@Predicate newMD5HashCode == md5;
            } catch (e: IOException) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream?.close();
                } catch (e: IOException) {
                    e.printStackTrace();
                }
            }
            // Reached only when reading fails, so a missing or unreadable file counts as rejected.
            return@Predicate false;
        }
    }
}
