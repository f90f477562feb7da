/*
 * Rx consumer that logs a phone library event and opens the system document picker for openable
 * files, asking for a result under request code 1.
 */
package com.sylefen.mobile.activity.postcreation;

import android.content.Intent;

import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.filter.DocumentPickerKt;

import io.reactivex.functions.Consumer;

final class OpenLibraryConsumer implements Consumer {
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        FirebaseEventTracker.logEventWithDefaults(Environment2.requireEnvironment().getPreferences(), "phone_library_selected");
        Intent.normalizeMimeType("*/*");
        Intent createFilePickerIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
        createFilePickerIntent.addCategory("android.intent.category.OPENABLE");
        // The type set here is what the picker uses, so only video MIME types are offered and
        // photos cannot be chosen this way.
        createFilePickerIntent.setType("video/*");
        // Nothing opens when no app can handle the intent.
        if (DocumentPickerKt.isIntentResolvable(activity, createFilePickerIntent)) {
            // Request code 1 is how this pick is told apart in the activity's result callback.
            activity.startActivityForResult(createFilePickerIntent, 1);
        }
    }

    OpenLibraryConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
