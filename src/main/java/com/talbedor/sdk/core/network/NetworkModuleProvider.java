package com.talbedor.sdk.core.network;

import di.internal.InstanceProvider;
import di.internal.NullChecks;

import okhttp3.OkHttpClient;

public final class NetworkModuleProvider implements InstanceProvider {

    private final J8NetworkModule module;

    private NetworkModuleProvider(J8NetworkModule j8_networkmodule) {
        this.module = j8_networkmodule;
    }

    public static InstanceProvider<OkHttpClient> create(J8NetworkModule j8_networkmodule) {
        NetworkModuleProvider networkmoduleprovider = new NetworkModuleProvider(j8_networkmodule);
        return networkmoduleprovider;
    }

    @Override
    /**
     * Return {@link OkHttpClient} instance
     * @return  {@link OkHttpClient} instance
     */
    public final Object get() {
        OkHttpClient client = NullChecks.requireNonNull(this.module.getHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
