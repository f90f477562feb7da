/*
 * Fires when the fetch timeout expires: if the fetch listener has not marked the manager ready
 * yet, it sets fetching so a late fetch result is ignored, then reports false to the listener.
 */
package com.sylefen.mobile.cache;

public final class RemoteConfigTimeoutTask implements Runnable {

    private final LoginConfigManager manager;
    private final LoginConfigManager.LoginConfigListener callback;

    public RemoteConfigTimeoutTask(LoginConfigManager manager, LoginConfigManager.LoginConfigListener callback) {

        this.manager = manager;
        this.callback = callback;
    }

    @Override public final void run() {

        LoginConfigManager.LoginConfigListener callback = this.callback;

        if (!manager.ready) {

            manager.fetching = true;
            callback.onResult(false);
        }
    }
}
