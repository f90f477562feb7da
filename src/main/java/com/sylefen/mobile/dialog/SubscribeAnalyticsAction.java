/*
 * Runs when the subscribe request is subscribed to, before any response arrives, and records a
 * post/subscribe analytics event; the Disposable it receives is ignored.
 */
package com.sylefen.mobile.dialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class SubscribeAnalyticsAction implements Consumer<Disposable> {

    private final MenuOptionFragmentDialog dialog;

    SubscribeAnalyticsAction(MenuOptionFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void accept(Disposable disposable) throws Exception {
        dialog.appComponent.getAnalytics().sendEvent("post", "subscribe");
    }
}
