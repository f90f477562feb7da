/*
 * Downloads the file behind each upstream URL through Glide and turns it into an array of
 * ImageFile values via ImageFileConverter. There is one inner Observable per URL, and flatMap
 * merges them. Each download runs on the io scheduler because get() blocks, so outputs follow
 * completion order, not input order. The converter is built from the application context, the
 * downloaded File and the name taken from the URL. Interruption, a Glide failure, a null file and
 * an IOException all reach the subscriber as one NotFoundException, and the cause is only printed.
 */
package com.sylefen.mobile.image.transformers

import android.content.Context
import android.content.res.Resources.NotFoundException
import com.bumptech.glide.Glide
import com.alvevo.lib.thirdparty.glide.ImageCache
import com.sylefen.mobile.service.image.ImageFile
import com.sylefen.mobile.service.image.ImageFileConverter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutionException

class DownloadFilesTransformer(context: Context) : ObservableTransformer<String, Array<ImageFile?>> {
  private val appContext = context.applicationContext

  override fun apply(upstream: Observable<String>): ObservableSource<Array<ImageFile?>> {
    return upstream.flatMap(UrlToFilesFunction())
  }

  private inner class UrlToFilesFunction : Function<String, Observable<Array<ImageFile?>>> {

    override fun apply(url: String): Observable<Array<ImageFile?>> {
      return Observable.create(object : ObservableOnSubscribe<Array<ImageFile?>> {
        override fun subscribe(subscriber: ObservableEmitter<Array<ImageFile?>>) {
          try {
            // Int.MIN_VALUE asks Glide for the original size
            val file: File? =
              Glide.with(appContext)
                .download(ImageCache(url))
                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                .get()
            // A null file is thrown rather than emitted, so it takes the same error path as the
            // catches below.
            if (file == null) {
              throw NotFoundException("Not found")
            } else {
              // This takes the text after the last path separator, so a URL ending in
              // "/gallery/photo.jpg?w=2" gives "photo.jpg?w=2"; any query string is kept in the
              // name.
              val filename = org.apache.commons.io.FilenameUtils.getName(url)
              val imageFileConverter = ImageFileConverter.ImageFileConverterBuilder(
                appContext, file, filename
              )
                .build()
              if (!subscriber.isDisposed) {
                // Conversion runs only while the subscriber is still live; an IOException from it
                // is caught below and becomes a NotFoundException.
                subscriber.onNext(imageFileConverter.convert())
                subscriber.onComplete()
              }
            }
          } catch (e: InterruptedException) {
            e.printStackTrace()
            if (!subscriber.isDisposed) {
              subscriber.onError(NotFoundException("Not found"))
            }
          } catch (e: ExecutionException) {
            e.printStackTrace()
            if (!subscriber.isDisposed) {
              subscriber.onError(NotFoundException("Not found"))
            }
          } catch (e: NotFoundException) {
            e.printStackTrace()
            if (!subscriber.isDisposed) {
              subscriber.onError(NotFoundException("Not found"))
            }
          } catch (e: IOException) {
            e.printStackTrace()
            if (!subscriber.isDisposed) {
              subscriber.onError(NotFoundException("Not found"))
            }
          }
        }
      })
        .subscribeOn(Schedulers.io())
    }
  }
}
