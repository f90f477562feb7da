/*
 * Handles a failed post delete by sending an action_delete_post_failed local broadcast with no
 * extras. The throwable is not read, and this broadcast is delivered asynchronously.
 */
package com.sylefen.mobile.dialog;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import io.reactivex.functions.Consumer;

final class DeleteFailedConsumer implements Consumer<Throwable> {

    private final MenuOptionFragmentDialog dialog;

    DeleteFailedConsumer(MenuOptionFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void accept(Throwable throwable) throws Exception {


        Intent intent = new Intent("action_delete_post_failed");
        LocalBroadcastManager.getInstance(dialog.getActivity()).sendBroadcast(intent);
    }
}
