/*
 * Fetches a request over OkHttp and stores the body in the file cache, emitting the cached File. A
 * non-2xx response closes its body and fails with a bare IOException. A success hands the body
 * stream to OperatorFillCache under the url string, the same key the disk lookup uses.
 */
package com.alvevo.lib.downloader.observables

import com.alvevo.lib.downloader.FileLruCache
import com.alvevo.lib.downloader.operator.OperatorFillCache
import com.alvevo.lib.downloader.rx.RxOkHttp
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

object LoadFromNetworkObservable {

    fun createObservable(client: Call.Factory, request: Request, cache: FileLruCache): Observable<File> =
            RxOkHttp.newCall(client, request)
                    .flatMap { response ->
                        if(response.isSuccessful) {
                            Observable.just(response)
                        } else {
                            response.body()?.close()
                            Observable.error<Response>(IOException())
                        }
                    }
                    .map {
                        return@map it.body()!!.byteStream()
                    }
                    .lift(OperatorFillCache(cache, request.url().toString()))
}
