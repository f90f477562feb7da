/*
 * Turns each upstream URL into a Bitmap loaded by Glide. Each URL goes through flatMap to an inner
 * Function that wraps one blocking Glide request in its own Observable. Each inner Observable
 * subscribes on the io scheduler, so the blocking get() stays off the caller's thread and several
 * URLs can load at once. Results therefore arrive in completion order, not input order. Every
 * failure reaches the subscriber as the same NotFoundException.
 */
package com.sylefen.mobile.image.transformers

import android.content.Context
import android.content.res.Resources.NotFoundException
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alvevo.lib.GlideApp
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutionException

class BitmapLoadTransformer(context: Context) : ObservableTransformer<String, Bitmap> {
  private val appContext = context.applicationContext

  override fun apply(upstream: Observable<String>): ObservableSource<Bitmap> {
    return upstream.flatMap(UrlToBitmapFunction())
  }

  private inner class UrlToBitmapFunction : Function<String, Observable<Bitmap>> {

    override fun apply(url: String): Observable<Bitmap> {
      return Observable.create(object : ObservableOnSubscribe<Bitmap> {
        override fun subscribe(subscriber: ObservableEmitter<Bitmap>) {
          try {
            // Decoded bitmaps are disk-cached at the RESOURCE level and scaled with fitCenter,
            // which keeps the aspect ratio, to fit the requested bounds; get() blocks this io
            // thread until Glide finishes or fails.
            val bitmap = GlideApp.with(appContext)
              .asBitmap()
              .load(url)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .override(1024, 1024)
              .fitCenter()
              .dontAnimate()
              .submit(Int.MIN_VALUE, Int.MIN_VALUE)
              .get()
            if (bitmap == null) {
              throw NotFoundException("Not found")
            } else {
              // A subscriber that is already disposed is skipped, so a load that finishes after
              // the subscriber has gone emits nothing.
              if (!subscriber.isDisposed) {
                subscriber.onNext(bitmap)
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
          }
        }
      })
        .subscribeOn(Schedulers.io())
    }
  }

}
