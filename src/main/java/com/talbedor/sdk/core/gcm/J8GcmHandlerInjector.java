/*
 * Dagger members injector for J8GcmHandler. injectMembers fills the handler's three
 * package-private fields from its providers. Each static setter assigns a single field directly.
 */
package com.talbedor.sdk.core.gcm;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.user.J8UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class J8GcmHandlerInjector
    implements MembersInjector<J8GcmHandler> {

    /**
     * Supplies the header signer that the handler uses when building its ping request.
     */
    private Provider<ApiRequestHeaders> pushMessageProvider;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<J8UserClient> userClientProvider;

    public J8GcmHandlerInjector(
            Provider<ApiRequestHeaders> pushMessageProvider,
            Provider<OkHttpClient> httpClientProvider,
            Provider<J8UserClient> userClientProvider) {
        this.pushMessageProvider = pushMessageProvider;
        this.httpClientProvider = httpClientProvider;
        this.userClientProvider = userClientProvider;
    }

    @Override public final void injectMembers(J8GcmHandler target) {
        // Each call takes one instance from every provider, so scoping is decided by the
        // providers, not here.
        J8GcmHandler instance = target;
        instance.pushMessage =
                pushMessageProvider.get();
        instance.httpClient =
                httpClientProvider.get();
        instance.userClient =
                userClientProvider.get();
    }

    /**
     * Static setters assign one field each without a provider, for callers that already hold the
     * dependency.
     */
    public static void setPushMessage(
            J8GcmHandler instance, ApiRequestHeaders pushMessage) {
        instance.pushMessage =
                pushMessage;
    }

    public static void setHttpClient(
            J8GcmHandler instance, OkHttpClient httpClient) {
        instance.httpClient =
                httpClient;
    }

    public static void setUserClient(
            J8GcmHandler instance, J8UserClient userClient) {
        instance.userClient =
                userClient;

    }

}
