package com.sylefen.mobile.activity.postcreation.view;

import android.content.Intent;

import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.rx.view.ViewGestureEvent;
import com.talbedor.sdk.core.marketplace.J8MarketplaceAssetData;

/**
 * Screen-side operations the post creation logic drives; each call only changes what is shown, or
 * opens or closes a screen.
 */
public interface PostCreationView {

  void showLoading();

  void showEmptyState();

  void openIntent(Intent intent);

  void showSticker(StickerMetaData stickerData);

  void showTagSuggestions(ViewGestureEvent event);

  void showAsset(J8MarketplaceAssetData assetData);

  void showCropResult(com.naver.android.helloyako.imagecrop.model.CropInfo result);

  void showMessage(String messageId);

  void clearInput();

  void setInputText(String input);

  void focusInput();

  void showKeyboard();

  void hideKeyboard();

  void showPreview();

  void hidePreview();

  void finishScreen();
}
