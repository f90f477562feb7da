package com.sylefen.mobile.activity.postcreation.view;

import android.content.Intent;

import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.rx.view.ViewGestureEvent;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetData;

/**
 * What the screen tells the post creation logic: taps, gestures, capture results and picks; each call
 * only pushes one input.
 */
public interface PostCreationView {

  void onAssetPickerClick();

  void showEmptyState();

  void onIntent(Intent intent);

  void showSticker(StickerMetaData stickerData);

  void onCaptureEvent(ViewGestureEvent event);

  void onAssetSelected(J8MarketplaceAssetData assetData);

  void onCropInfo(com.naver.android.helloyako.imagecrop.model.CropInfo result);

  void onGalleryImage(String messageId);

  void clearInput();

  void onCaptureFinished(String input);

  void onVideoStarted();

  void onRecordingStarted();

  void onGalleryClick();

  void onBackPressed();

  void onCameraStart();

  void onCaptureInterrupted();
}
