/*
 * Builds a WalletPreferenceStore on each get() by resolving a Context from its provider and
 * passing it to J8UserModule.provideStorage.
 */
package com.talbedor.sdk.core.user;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies {@link WalletPreferenceStore} from {@link J8UserModule}.
 */
public final class WalletPreferenceStoreFactory implements Factory<WalletPreferenceStore> {
  private final J8UserModule module;

  private final Provider<Context> contextProvider;

  private WalletPreferenceStoreFactory(J8UserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WalletPreferenceStore get() {
    // The module is called anew on every get(), so whether one store instance is shared depends on
    // scoping outside this factory. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideStorage(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletPreferenceStore> create(J8UserModule module, Provider<Context> contextProvider) {
    return new WalletPreferenceStoreFactory(module, contextProvider);
  }
}
