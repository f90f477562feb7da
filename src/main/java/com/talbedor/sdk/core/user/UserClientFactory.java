package com.talbedor.sdk.core.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies {@link J8UserClient} from {@link J8UserModule}.
 */
public final class UserClientFactory implements Factory<J8UserClient> {
  private final J8UserModule module;

  private final Provider<WalletPreferenceStore> preferenceStoreProvider;

  private final Provider<UserProfileLoader> profileLoaderProvider;

  private UserClientFactory(
      J8UserModule module,
      Provider<WalletPreferenceStore> preferenceStoreProvider,
      Provider<UserProfileLoader> profileLoaderProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.profileLoaderProvider = profileLoaderProvider;
  }

  @Override
  public J8UserClient get() {
    // The store is read on every get(); the loader only when the client first fetches the user,
    // as its request headers need the SDK's hidden store (README). A null from the module throws
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideUserClient(preferenceStoreProvider.get(), profileLoaderProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<J8UserClient> create(
      J8UserModule module,
      Provider<WalletPreferenceStore> preferenceStoreProvider,
      Provider<UserProfileLoader> profileLoaderProvider) {
    return new UserClientFactory(module, preferenceStoreProvider, profileLoaderProvider);
  }
}
