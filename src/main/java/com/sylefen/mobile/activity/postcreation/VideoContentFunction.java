/*
 * Checks each captured selection's video duration against the configured minimum and returns
 * either a one-item stream of the unchanged selection or a failing stream whose message depends on
 * where the content came from.
 */
package com.sylefen.mobile.activity.postcreation;

import android.content.Context;

import com.alvevo.lib.util.VideoUtil;
import com.sylefen.mobile.di.VideoConfigKt;
import com.sylefen.mobile.image.transformers.ImageTransformers;
import com.jet8coin.mobile.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Passes a selection through only if its video meets the minimum duration. Otherwise the selection
 * is handed to deleteTempFile and the error is routed to errorSubject.
 */
final class VideoContentFunction implements Function<Object, Observable<CapturedContent>> {

  private final PostCreationController controller;

  private final PostCreationActivity activity;

  @Override public Observable<CapturedContent> apply(Object o) {
    Context context = this.activity;
    // The input must be a CapturedContent; its path feeds the duration check and its source picks
    // the message, where any source other than "camera", null included, gets the gallery text.
    CapturedContent selection = (CapturedContent) o;
    // Held here so the error path can give the rejected selection to deleteTempFile.
    Consumer callback = (Consumer<CapturedContent>) PostCreationController::deleteTempFile;
    // Kept in a local so the error chain built below refers to this subject.
    final io.reactivex.subjects.PublishSubject<Throwable> errorSubject = controller.errorSubject;

    // A duration exactly at the minimum is accepted. On rejection, doOnError runs before
    // errorTransformer, so the file hook sees the error first.
    if (VideoUtil.getVideoDuration(context, selection.path) >= VideoConfigKt.getVideoMinDurationInFloat()) {
      // Valid videos pass through untouched; no error hook or transformer is attached on this
      // path, so errorSubject sees nothing.
      return Observable.just(selection);
    } else {
      // the video is too short: emit an error instead of the selection
      return Observable.error(
          new VideoTooShortException(context.getString(
              "camera".equals(selection.source) ? R.string.video_too_short_msg_camera
                  : R.string.video_too_short_msg_gallery, 10))).doOnError(
          new ErrorHandlerConsumer(callback, selection)).compose(
          ImageTransformers.errorTransformer(errorSubject));
    }
  }

  VideoContentFunction(PostCreationController controller, PostCreationActivity activity) {
    this.controller = controller;
    this.activity = activity;
  }
}
