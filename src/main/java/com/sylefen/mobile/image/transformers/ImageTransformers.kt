/*
 * Gathers factory functions for the image transformers, made static for Java callers through
 * @JvmStatic.
 */
package com.sylefen.mobile.image.transformers

import android.content.Context
import android.graphics.Bitmap
import com.sylefen.mobile.service.image.ImageFile
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer

object ImageTransformers {

  @JvmStatic
  fun bitmapTransformer(context: Context): ObservableTransformer<String, Bitmap> {
    return BitmapLoadTransformer(context)
  }

  @JvmStatic
  fun imageFilesTransformer(context: Context): ObservableTransformer<String, Array<ImageFile?>> {
    return DownloadFilesTransformer(context)
  }

  @JvmStatic
  fun <T> errorTransformer(errorSubject: io.reactivex.subjects.PublishSubject<Throwable>): ErrorConsumerTransformer<T> {
    // Each error is pushed into the shared PublishSubject, so many streams can report to one
    // subject while each of them completes instead of failing.
    return ErrorConsumerTransformer(Consumer {
      errorSubject.onNext(it)
    })
  }
}
