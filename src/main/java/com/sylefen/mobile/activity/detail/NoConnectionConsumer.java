/*
 * Calls DetailActivity.showConnectionError for each refresh-failure signal and ignores the signal
 * value; the activity re-enables swiping and shows a no-connection snackbar.
 */
package com.sylefen.mobile.activity.detail;

import io.reactivex.functions.Consumer;

final class NoConnectionConsumer implements Consumer {
    private final DetailActivity activity;

    public final void accept(Object input) throws Exception {
        this.activity.showConnectionError();
    }

    NoConnectionConsumer(DetailActivity activity) {
        this.activity = activity;
    }
}
