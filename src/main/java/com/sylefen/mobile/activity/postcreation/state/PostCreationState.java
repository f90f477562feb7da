package com.sylefen.mobile.activity.postcreation.state;

import android.graphics.Bitmap;

import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Read side of post creation state. Each share target, field and flag is exposed as its own stream
 * so the screen can bind to each one separately.
 */
public interface PostCreationState {

  Observable<Boolean> observeSharePending();

  Flowable<Integer> observeProgress();

  Observable<SingletonHolder2> observeFacebookState();

  Observable<SingletonHolder2> observeInstagramState();

  Observable<SingletonHolder2> observeTwitterState();

  Observable<String> observeLocation();

  Observable<SingletonHolder2> observeTumblrState();

  Observable<Bitmap> observeImagePreview();

  Observable<SingletonHolder2> observeHashtagState();

  Observable<SingletonHolder2> observeDescriptionState();

  Observable<Bitmap> observeVideoFrame();

  Observable<Sticker> observeSticker();

  Observable<PostData> observePostData();

  Observable<SingletonHolder2> observeMentionState();

  Observable<SingletonHolder2> observeSaveState();

  Observable<Boolean> isFacebookEnabled();

  Observable<Boolean> isInstagramEnabled();

  Observable<Boolean> isTwitterEnabled();

  Observable<Boolean> isTumblrEnabled();

  Observable<Boolean> isSaveToCameraRoll();

  Observable<Boolean> isHashtagsVisible();

  Observable<Boolean> isDescriptionVisible();

  Observable<Boolean> isLocationVisible();

  Observable<Boolean> isPublishEnabled();

  Observable<Boolean> isCaptionValid();

  Observable<Boolean> isLoading();

  Observable<Boolean> isImageReady();

  Observable<Boolean> isStickerVisible();

  Observable<Boolean> isKeyboardOpen();

  Observable<Boolean> isDraftSaved();

  Observable<Boolean> isDescriptionRequired();

  Observable<Boolean> isEditable();

  Observable<Boolean> isSaved();
}
