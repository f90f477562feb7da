/*
 * An Rx consumer that ignores the item it receives and turns every emission into an asset-picker
 * click on the editor view. The editor view is looked up through the activity's controller afresh
 * on each call.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

/**
 * Tells the editor the asset picker was tapped, which opens the marketplace. Throws if the controller is not a PostCreationController.
 */
final class AssetPickerClickConsumer implements Consumer {
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        this.activity.getController().editorView.onAssetPickerClick();
    }

    AssetPickerClickConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
