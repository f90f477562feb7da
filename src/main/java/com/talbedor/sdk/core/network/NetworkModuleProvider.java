/*
 * Dagger factory that supplies the OkHttpClient held by a J8NetworkModule: create wraps the
 * module, and each get call returns the single client that module built in its constructor.
 */
package com.talbedor.sdk.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModuleProvider implements Factory {

    private final J8NetworkModule module;

    private NetworkModuleProvider(J8NetworkModule j8_networkmodule) {
        this.module = j8_networkmodule;
    }

    public static Factory<OkHttpClient> create(J8NetworkModule j8_networkmodule) {
        NetworkModuleProvider networkmoduleprovider = new NetworkModuleProvider(j8_networkmodule);
        return networkmoduleprovider;
    }

    @Override
    /**
     * Return {@link OkHttpClient} instance
     * @return  {@link OkHttpClient} instance
     */
    public final Object get() {
        // A null client makes checkNotNull throw a NullPointerException with this message instead
        // of returning null.
        OkHttpClient client = Preconditions.checkNotNull(this.module.getHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
