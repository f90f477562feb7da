/*
 * Listener for the square asset board that forwards each changed StickerMetaData to the
 * controller's editorView so it shows that sticker.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.view.assetboard.SquareAssetBoardView;

final class StickerSelectListener implements SquareAssetBoardView.StickerMetadataListener {

  private final PostCreationActivity activity;

  @Override public void onMetadataChanged(StickerMetaData metaData) {
    // The controller is looked up from the activity on every callback.
    activity.getController().editorView.showSticker(metaData);
  }

  StickerSelectListener(PostCreationActivity activity) {
    this.activity = activity;
  }
}
