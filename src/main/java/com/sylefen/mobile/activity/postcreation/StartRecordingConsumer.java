/*
 * Rx consumer that starts recording in the post creation activity whenever an item arrives,
 * without using the item.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class StartRecordingConsumer implements Consumer {
    private final PostCreationActivity activity;

    StartRecordingConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.startRecording();
    }
}
