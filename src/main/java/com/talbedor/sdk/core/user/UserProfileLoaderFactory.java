/*
 * Builds a UserProfileLoader by resolving an OkHttpClient, the request headers and the client
 * configuration from their providers and handing all three to J8UserModule.provideApiClient.
 * Nothing is resolved when the factory is created; resolution waits until get().
 */
package com.talbedor.sdk.core.user;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that supplies {@link UserProfileLoader} from {@link J8UserModule}.
 */
public final class UserProfileLoaderFactory implements Factory<UserProfileLoader> {
  private final J8UserModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<ApiRequestHeaders> userClientProvider;

  private final Provider<J8ClientConfiguration> configurationProvider;

  private UserProfileLoaderFactory(
      J8UserModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ApiRequestHeaders> userClientProvider,
      Provider<J8ClientConfiguration> configurationProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.userClientProvider = userClientProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public UserProfileLoader get() {
    // Every get() calls all three providers and the module again. Whether callers share one loader
    // depends on scoping outside this factory. A null from the module raises NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideApiClient(httpClientProvider.get(), userClientProvider.get(), configurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory. It only stores the
   * providers.
   */
  public static Factory<UserProfileLoader> create(
      J8UserModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ApiRequestHeaders> userClientProvider,
      Provider<J8ClientConfiguration> configurationProvider) {
    return new UserProfileLoaderFactory(module, httpClientProvider, userClientProvider, configurationProvider);
  }
}
