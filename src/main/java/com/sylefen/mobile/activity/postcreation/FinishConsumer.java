/*
 * Rx consumer that clears the activity's current image on each emission, ignoring the emitted
 * value.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class FinishConsumer implements Consumer {
    private final PostCreationActivity activity;

    FinishConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.clearImage();
    }
}
