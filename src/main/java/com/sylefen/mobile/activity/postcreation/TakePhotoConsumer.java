/*
 * Rx consumer that asks the post creation activity to take a photo each time it receives an item,
 * ignoring the item.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class TakePhotoConsumer implements Consumer {
    private final PostCreationActivity activity;

    TakePhotoConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.takePhoto();
    }
}
