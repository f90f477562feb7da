/*
 * Maps each StickerInfo to a stream of loaded stickers by handing its metadata to one of the
 * controller's two static loaders, together with the activity as context, an Action and the
 * controller's imageErrorSubject.
 */
package com.sylefen.mobile.activity.postcreation;

import android.content.Context;

import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.entity.StickerInfo;
import com.sylefen.mobile.entity.StickerMetaData;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

/**
 * Turns a StickerInfo into a sticker stream. Animated stickers go to loadAnimatedSticker and all
 * others to loadStaticSticker.
 */
final class StickerLoadFunction implements Function<Object, Observable<Sticker>> {

  private final PostCreationController controller;

  private final PostCreationActivity activity;

  @Override public Observable<Sticker> apply(Object o) {
    Context context = this.activity;
    // Any other input type fails with ClassCastException; isAnimated is checked per item, so each
    // StickerInfo picks its loader independently.
    StickerInfo info = (StickerInfo) o;
    // A new action is made for each sticker, and running it pushes onto stickerMetaSubject.
    Action action = new NotifyActionRunnable(controller);
    io.reactivex.subjects.PublishSubject imageErrorSubject = controller.imageErrorSubject;
    // Wrapping the metadata in Observable.just makes flatMap call the chosen loader exactly once
    // per StickerInfo, and the result ends when that loader's stream ends.
    final Observable<StickerMetaData> item = Observable.just(info.stickerMetaData());

    // Both branches share the same action and imageErrorSubject, so failures of either kind reach
    // one subject.
    return info.isAnimated() ? item.flatMap(
        o1 -> PostCreationController.loadAnimatedSticker(context, action, imageErrorSubject, o1))
        : item.flatMap(
            o12 -> PostCreationController.loadStaticSticker(context, action, imageErrorSubject, o12));
  }

  StickerLoadFunction(PostCreationController controller, PostCreationActivity activity) {
    this.controller = controller;
    this.activity = activity;
  }
}
