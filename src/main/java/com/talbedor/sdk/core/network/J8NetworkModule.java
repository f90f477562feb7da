package com.talbedor.sdk.core.network;

import okhttp3.OkHttpClient;

/**
 * Network module which provides instances required for network API requests
 *
 */
public class J8NetworkModule {

    private final OkHttpClient okHttpClient;

    public J8NetworkModule() {
        this.okHttpClient = new OkHttpClient.Builder().addInterceptor(new SignatureInterceptor()).followRedirects(true).build();

    }

    /**
     * Returns {@link OkHttpClient} instance
     *
     * @return instance of  {@link OkHttpClient}
     */
    OkHttpClient getHttpClient() {
        return this.okHttpClient;
    }
}
