/*
 * Fills a J8UserProfileView's userClient field, either from the stored provider or from a client
 * passed in directly.
 */
package com.talbedor.sdk.widget.user;

import com.talbedor.sdk.core.user.J8UserClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class J8UserProfileViewMembersInjector implements MembersInjector<J8UserProfileView> {
    private static int stateIndex = 0;
    private static int lastStateIndex = 1;
    private Provider<J8UserClient> clientProvider;

    public J8UserProfileViewMembersInjector(Provider<J8UserClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    /**
     * Asks the provider for a client on every call, so each injected view receives whatever
     * instance the provider yields at that moment.
     */
    public final void injectMembers(J8UserProfileView instance) {
        lastStateIndex = (stateIndex + 77) % 128;
        instance.userClient = this.clientProvider.get();
        stateIndex = (lastStateIndex + 125) % 128;
    }

    public static void injectClient(J8UserProfileView instance, J8UserClient client) {
        stateIndex = (lastStateIndex + 93) % 128;
        instance.userClient = client;
        lastStateIndex = (stateIndex + 37) % 128;
    }
}
