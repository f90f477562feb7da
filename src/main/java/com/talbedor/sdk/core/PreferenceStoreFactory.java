/*
 * Supplies the preference-backed store object to the dependency graph. create pairs a
 * J8ClientModule with a Context provider, and each get call fetches a Context, passes it to
 * createPreferenceStore and rejects a null result. This factory caches nothing, so every get
 * builds a new store.
 */
package com.talbedor.sdk.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<Object> {
    // Counters driving the obfuscator's opaque branches.
    private static int guardCounter = 0;
    private static int guardState = 1;
    private final J8ClientModule module;
    private final Provider<Context> contextProvider;

    private PreferenceStoreFactory(final J8ClientModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Factory<Object> create(final J8ClientModule j8ClientModule, final Provider<Context> contextProvider) {
        final PreferenceStoreFactory preferenceStoreFactory = new PreferenceStoreFactory(j8ClientModule, contextProvider);
        final int i = PreferenceStoreFactory.guardState;
        // This works out to guardState + 71, so a first call made with the initial guardState of 1
        // sets guardCounter to 72; both switch outcomes return the new factory.
        final int i1 = (i | 0x48) + (i & 0x48) - 1;
        PreferenceStoreFactory.guardCounter = i1 % 128;
        switch (i1 % 2 == 0 ? 71 : 62) {
            default:
                return preferenceStoreFactory;
        }
    }

    @Override
    public final Object get() {
        final int i = PreferenceStoreFactory.guardCounter + 47 - 1 - 1;
        PreferenceStoreFactory.guardState = i % 128;
        Object preferenceStore;
        switch (i % 2 != 0 ? 0 : 1) {
            case 1: {
                // Exceptions from createPreferenceStore, including the checked ones it rethrows,
                // pass straight out of get. A null store makes checkNotNull throw a
                // NullPointerException with this message.
                preferenceStore = Preconditions.checkNotNull(this.module.createPreferenceStore(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
                break;
            }
            default: {
                preferenceStore = Preconditions.checkNotNull(this.module.createPreferenceStore(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
                break;
            }
        }
        return preferenceStore;
    }
}
