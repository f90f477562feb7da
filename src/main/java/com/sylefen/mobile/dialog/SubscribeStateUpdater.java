/*
 * Runs for each subscribe response before the text reaches the snackbar, ignoring the body and
 * recording in the default Realm that the post with the stored id is subscribed.
 */
package com.sylefen.mobile.dialog;

import com.sylefen.mobile.rest.app.response.StringResponse;

import io.reactivex.functions.Consumer;

final class SubscribeStateUpdater implements Consumer<StringResponse> {

    private final MenuOptionFragmentDialog dialog;
    private final String id;

    SubscribeStateUpdater(MenuOptionFragmentDialog dialog, String id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override public final void accept(StringResponse stringResponse) throws Exception {
        // Store the new subscription state of the post
        MenuOptionFragmentDialog.updateSubscriptionState(id, true);
    }
}
