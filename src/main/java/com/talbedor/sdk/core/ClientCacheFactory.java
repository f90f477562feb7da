/*
 * Supplies ColorPalette instances to the dependency graph. create pairs a J8ClientModule with a
 * Context provider, and each get call asks the provider for a Context, passes it to the module's
 * createCache and rejects a null result. The static guard fields are the only shared state.
 */
package com.talbedor.sdk.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientCacheFactory implements Factory {
    // Counters driving the obfuscator's opaque branches.
    private static int guardCounter = 0;
    private static int guardState = 1;
    private final J8ClientModule module;
    private final Provider<Context> contextProvider;

    private ClientCacheFactory(final J8ClientModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Factory<ColorPalette> create(final J8ClientModule j8ClientModule, final Provider<Context> contextProvider) {
        final ClientCacheFactory clientCacheFactory = new ClientCacheFactory(j8ClientModule, contextProvider);
        final int i = ClientCacheFactory.guardCounter;
        // The expression works out to guardCounter + 0x69, so with guardCounter at 0 guardState
        // becomes 105; the empty odd branch does nothing either way.
        final int i1 = ((i | 0x69) << 1) - (i ^ 0x69);
        ClientCacheFactory.guardState = i1 % 128;
        if (i1 % 2 != 0) {
        }
        return clientCacheFactory;
    }

    @Override
    public final Object get() {
        final int i = ClientCacheFactory.guardCounter;
        final int i1 = ((i | 0x29) << 1) - (i ^ 0x29);
        ClientCacheFactory.guardState = i1 % 128;
        ColorPalette colorPalette;
        // guardCounter is never written in this class, so i1 is 0 + 41 = 41, which is odd, and the
        // default branch runs; both branches make the same call.
        switch (i1 % 2 != 0 ? 0 : 1) {
            case 1: {
                colorPalette = Preconditions.checkNotNull(this.module.createCache(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
                break;
            }
            default: {
                colorPalette = Preconditions.checkNotNull(this.module.createCache(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
                break;
            }
        }
        return colorPalette;
    }
}
