/*
 * Builds the EventDispatcher for Dagger by passing one value from each of six providers to
 * J8EventModule.newEventManager. create only stores the module and the providers. Each get call
 * resolves them all again in field order, then calls the module. Two inputs match the other
 * factories here: the ActivityLifecycleCallbacks provider has the type
 * ActivityCallbacksProvider.create returns, and the J8EventSession provider has the type
 * EventListenerProvider.create returns.
 */
package com.talbedor.sdk.core.event;

import android.app.Application;
import android.content.Context;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventProvider implements Factory {

    // Counters advanced on every call; they never affect any result.
    private static int lastState = 0;
    private static int nextState = 1;

    private final J8EventModule                                 module;
    private final Provider<Context>                               contextProvider;
    private final Provider<J8ClientConfiguration>                     configProvider;
    /**
     * Untyped value forwarded as the third argument to newEventManager.
     */
    private final Provider<Object>                                    objectProvider;
    private final Provider<J8EventSession>                                 listenerProvider;
    /**
     * Resolved on each get, so every dispatcher built receives whatever this provider hands out at
     * that moment.
     */
    private final Provider<Application.ActivityLifecycleCallbacks> callbacksProvider;
    /**
     * Supplies the ApiRequestHeaders passed as the last argument to newEventManager.
     */
    private final Provider<ApiRequestHeaders>                            cacheProvider;

    /**
     * Private so that instances come only from create, which forwards every argument unchanged.
     */
    private EventProvider(J8EventModule module, Provider<Context> contextProvider, Provider<J8ClientConfiguration> configProvider, Provider<Object> objectProvider, Provider<J8EventSession> listenerProvider, Provider<Application.ActivityLifecycleCallbacks> callbacksProvider, Provider<ApiRequestHeaders> cacheProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.objectProvider = objectProvider;
        this.listenerProvider = listenerProvider;
        this.callbacksProvider = callbacksProvider;
        this.cacheProvider = cacheProvider;
    }

    public static Factory<EventDispatcher> create(J8EventModule module, Provider<Context> contextProvider, Provider<J8ClientConfiguration> configProvider, Provider<Object> objectProvider, Provider<J8EventSession> listenerProvider, Provider<Application.ActivityLifecycleCallbacks> callbacksProvider, Provider<ApiRequestHeaders> cacheProvider) {
        EventProvider provider = new EventProvider(module, contextProvider, configProvider, objectProvider, listenerProvider, callbacksProvider, cacheProvider);
        lastState = (nextState + 77) % 128;
        return provider;
    }

    @Override
    public final Object get() {
        lastState = (nextState + 115) % 128;
        J8EventModule eventModule = this.module;
        Context context = this.contextProvider.get();
        J8ClientConfiguration configuration = this.configProvider.get();
        Object playServicesInterface = this.objectProvider.get();
        J8EventSession listener = this.listenerProvider.get();
        Application.ActivityLifecycleCallbacks lifecycleCallbacks = this.callbacksProvider.get();
        ApiRequestHeaders apiRequestHeaders = this.cacheProvider.get();
        // A null dispatcher from the module makes Preconditions.checkNotNull throw a
        // NullPointerException with this message.
        EventDispatcher dispatcher = Preconditions.checkNotNull(eventModule.newEventManager(context, configuration, playServicesInterface, listener, lifecycleCallbacks, apiRequestHeaders), "Cannot return null from a non-@Nullable @Provides method");
        lastState = (nextState + 61) % 128;
        return dispatcher;
    }
}
