/*
 * Rx consumer that stops recording in the post creation activity on every emission, whatever value
 * is emitted.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class StopRecordingConsumer implements Consumer {
    private final PostCreationActivity activity;

    StopRecordingConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.stopRecording();
    }
}
