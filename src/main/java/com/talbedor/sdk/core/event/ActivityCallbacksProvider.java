/*
 * Builds an Application.ActivityLifecycleCallbacks for Dagger by handing
 * J8EventModule.newLifecycleCallbacks one value from each of its seven providers. create only
 * stores the module and the providers, and nothing is resolved until get runs. Each get call asks
 * every provider again, so whether the pieces are shared depends on how those providers are
 * scoped. The Factory that create returns has the type EventProvider.create takes for its
 * lifecycle-callbacks provider. Its J8EventSession provider has the type
 * EventListenerProvider.create yields.
 */
package com.talbedor.sdk.core.event;

import android.app.Application;
import android.content.Context;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ActivityCallbacksProvider implements Factory {
    // Counters advanced on every call; they never affect any result.
    private static int lastState;
    private static int nextState;
    /**
     * Module whose newLifecycleCallbacks does the actual construction; it is held directly, not
     * through a provider.
     */
    private final J8EventModule                         module;
    private final Provider<Context>                       contextProvider;
    private final Provider<J8ClientConfiguration>             configProvider;
    private final Provider<J8EventSession>                         listenerProvider;
    private final Provider<OkHttpClient>                      clientProvider;
    /**
     * Supplies the ApiRequestHeaders passed as the fifth argument to newLifecycleCallbacks.
     */
    private final Provider<ApiRequestHeaders>                    callbacksProvider;
    /**
     * Untyped value passed through unchanged as the sixth argument.
     */
    private final Provider<Object>                            objectProvider;
    private final Provider<J8Database>                                          databaseProvider;
    
    static {
        lastState = 0;
        nextState = 1;
    }
    
    /**
     * Private so that instances come only from create, which forwards every argument unchanged.
     */
    private ActivityCallbacksProvider(J8EventModule module, Provider<Context> contextProvider, Provider<J8ClientConfiguration> configProvider, Provider<J8EventSession> listenerProvider, Provider<OkHttpClient> clientProvider, Provider<ApiRequestHeaders> callbacksProvider, Provider<Object> objectProvider, Provider<J8Database> databaseProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.listenerProvider = listenerProvider;
        this.clientProvider = clientProvider;
        this.callbacksProvider = callbacksProvider;
        this.objectProvider = objectProvider;
        this.databaseProvider = databaseProvider;
    }
    
    public static Factory<Application.ActivityLifecycleCallbacks> create(J8EventModule module, Provider<Context> contextProvider, Provider<J8ClientConfiguration> configProvider, Provider<J8EventSession> listenerProvider, Provider<OkHttpClient> clientProvider, Provider<ApiRequestHeaders> callbacksProvider, Provider<Object> objectProvider, Provider<J8Database> databaseProvider) {
        ActivityCallbacksProvider provider = new ActivityCallbacksProvider(module, contextProvider, configProvider, listenerProvider, clientProvider, callbacksProvider, objectProvider, databaseProvider);
        lastState = (nextState + 99) % 128;
        return provider;
    }
    
    @Override
    public final Object get() {
        lastState = (nextState + 67) % 128;
        J8EventModule eventModule = this.module;
        Context context = this.contextProvider.get();
        J8ClientConfiguration configuration = this.configProvider.get();
        J8EventSession listener = this.listenerProvider.get();
        OkHttpClient okHttpClient = this.clientProvider.get();
        ApiRequestHeaders apiRequestHeaders = this.callbacksProvider.get();
        // The providers are resolved in argument order, the last two inline, before the module is
        // called. A null result makes Preconditions.checkNotNull throw a NullPointerException with
        // the given message instead of returning.
        Object callbacks = Preconditions.checkNotNull(eventModule.newLifecycleCallbacks(context, configuration, listener, okHttpClient, apiRequestHeaders, this.objectProvider.get(), this.databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        nextState = (lastState + 61) % 128;
        return callbacks;
    }
}
