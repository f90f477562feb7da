/*
 * Declares registration and removal of ReadyCallback listeners with a no-argument onReady.
 */
package com.talbedor.sdk.image;

public interface CallbackRegistry {

    void addCallback(final ReadyCallback callback);

    void removeCallback(final ReadyCallback callback);

    interface ReadyCallback {
        void onReady();
    }
}
