/*
 * Declares the read-only streams a post creation screen subscribes to. Boolean streams carry view
 * flags and enabled states. Signal streams carry one-shot commands such as capture or navigation.
 * Typed streams carry payloads such as bitmaps, stickers and post data. Only the progress stream
 * is a Flowable; all the others are Observables.
 */
package com.sylefen.mobile.activity.postcreation.state;

import android.graphics.Bitmap;

import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.event.Signal;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Read side of post creation state. Each view flag, capture command and screen to open is its own stream
 * so the screen can bind to each one separately.
 */
public interface PostCreationState {

  Observable<Boolean> showLoading();

  /**
   * A Flowable rather than an Observable, so a subscriber can request integer progress values at
   * its own pace instead of having every update pushed to it.
   */
  Flowable<Integer> videoProgress();

  Observable<Signal> startRecording();

  Observable<Signal> stopRecording();

  Observable<Signal> takePhoto();

  Observable<String> playVideo();

  Observable<Signal> stopVideo();

  Observable<Bitmap> showImage();

  Observable<Signal> finishScreen();

  Observable<Signal> resetAssetBoard();

  Observable<Bitmap> assetBoardBackground();

  Observable<Sticker> addSticker();

  /**
   * Emits the PostData to hand to the publish screen each time that screen should open.
   */
  Observable<PostData> openPublish();

  Observable<Signal> openMarketplace();

  Observable<Signal> openLibrary();

  Observable<Boolean> showDiscardConfirm();

  Observable<Boolean> mirrorVideo();

  Observable<Boolean> backEnabled();

  Observable<Boolean> galleryButtonEnabled();

  Observable<Boolean> assetBoardControlEnabled();

  Observable<Boolean> captureButtonsEnabled();

  Observable<Boolean> assetButtonsEnabled();

  Observable<Boolean> submitButtonEnabled();

  Observable<Boolean> resetButtonEnabled();

  Observable<Boolean> showAssetCenterButton();

  Observable<Boolean> captureSwitched();

  Observable<Boolean> assetToolTipVisible();

  Observable<Boolean> assetCenterToolTipVisible();

  Observable<Boolean> publishToolTipVisible();

  Observable<Boolean> captureToolTipVisible();

  Observable<Boolean> showCameraView();

  Observable<Boolean> showVideoView();

  Observable<Boolean> showPhotoView();
}
