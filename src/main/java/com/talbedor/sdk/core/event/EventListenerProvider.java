/*
 * Each get call resolves contextProvider afresh and passes its value to
 * J8EventModule.newEventListener, while create only stores the module and the provider. The
 * J8EventSession it yields has the type that the listener providers of ActivityCallbacksProvider
 * and EventProvider expect.
 */
package com.talbedor.sdk.core.event;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the J8EventSession listener built by J8EventModule.newEventListener.
 */
public final class EventListenerProvider implements Factory {
    // Counters advanced on every call; they never affect any result.
    private static int lastState = 0;
    private static int nextState = 1;
    private final J8EventModule module;
    /**
     * Typed Object; its value is forwarded unchanged as the only argument to newEventListener.
     */
    private final Provider<Object> contextProvider;

    private EventListenerProvider(J8EventModule module, Provider<Object> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Factory<J8EventSession> create(J8EventModule module, Provider<Object> contextProvider) {
        EventListenerProvider provider = new EventListenerProvider(module, contextProvider);
        lastState = (nextState + 33) % 128;
        return provider;
    }

    @Override
    public final Object get() {
        lastState = (nextState + 21) % 128;
        J8EventModule eventModule = this.module;
        Object playServicesInterface = this.contextProvider.get();
        // A null listener throws a NullPointerException with this message rather than being
        // returned.
        J8EventSession listener = Preconditions.checkNotNull(eventModule.newEventListener(playServicesInterface), "Cannot return null from a non-@Nullable @Provides method");
        return listener;
    }
}
