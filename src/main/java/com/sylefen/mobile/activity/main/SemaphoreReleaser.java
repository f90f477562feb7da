/*
 * Passed to doOnEach on the Jet8 token request, it returns the permit to MainController's
 * refreshLock so later fetchJet8Token calls can acquire it again.
 */
package com.sylefen.mobile.activity.main;

import io.reactivex.functions.Consumer;

final class SemaphoreReleaser implements Consumer<Object> {

    private final MainController controller;

    @Override
    public final void accept(Object o) {
        controller.refreshLock.release();
    }

    SemaphoreReleaser(MainController controller) {
        this.controller = controller;
    }
}
