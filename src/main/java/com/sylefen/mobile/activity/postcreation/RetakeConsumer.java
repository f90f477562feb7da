/*
 * Rx consumer for retaking media. It logs a retake analytics event, then clears the input of the
 * controller's editor view, ignoring the emitted value.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.di.Environment2;

import io.reactivex.functions.Consumer;

final class RetakeConsumer implements Consumer {
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        FirebaseEventTracker.logEventWithDefaults(Environment2.requireEnvironment().getPreferences(), "retake_media");
        activity.getController().editorView.clearInput();
    }

    RetakeConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
