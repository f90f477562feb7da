package com.sylefen.mobile.activity.postcreation.state;

import android.graphics.Bitmap;

import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.event.SingletonHolder2;

import io.b.f_2;
import io.b.o;

/**
 * Read side of post creation state. Each share target, field and flag is exposed as its own stream
 * so the screen can bind to each one separately.
 */
public interface PostCreationState {

  o<Boolean> observeSharePending();

  f_2<Integer> observeProgress();

  o<SingletonHolder2> observeFacebookState();

  o<SingletonHolder2> observeInstagramState();

  o<SingletonHolder2> observeTwitterState();

  o<String> observeLocation();

  o<SingletonHolder2> observeTumblrState();

  o<Bitmap> observeImagePreview();

  o<SingletonHolder2> observeHashtagState();

  o<SingletonHolder2> observeDescriptionState();

  o<Bitmap> observeVideoFrame();

  o<Sticker> observeSticker();

  o<PostData> observePostData();

  o<SingletonHolder2> observeMentionState();

  o<SingletonHolder2> observeSaveState();

  o<Boolean> isFacebookEnabled();

  o<Boolean> isInstagramEnabled();

  o<Boolean> isTwitterEnabled();

  o<Boolean> isTumblrEnabled();

  o<Boolean> isSaveToCameraRoll();

  o<Boolean> isHashtagsVisible();

  o<Boolean> isDescriptionVisible();

  o<Boolean> isLocationVisible();

  o<Boolean> isPublishEnabled();

  o<Boolean> isCaptionValid();

  o<Boolean> isLoading();

  o<Boolean> isImageReady();

  o<Boolean> isStickerVisible();

  o<Boolean> isKeyboardOpen();

  o<Boolean> isDraftSaved();

  o<Boolean> isDescriptionRequired();

  o<Boolean> isEditable();

  o<Boolean> isSaved();
}
