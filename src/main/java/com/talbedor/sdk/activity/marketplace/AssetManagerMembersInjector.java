/*
 * Fills the four injectable fields of a MoreFragment. The constructor only stores one provider per
 * field, and injectMembers reads all four, while each static method sets a single field from a
 * value the caller passes in.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AssetManagerMembersInjector implements MembersInjector<MoreFragment> {
  private Provider<Object> payloadProvider;

  private Provider<J8ClientConfiguration> configurationProvider;

  private Provider<ApiRequestHeaders> coreServiceProvider;

  private Provider<OkHttpClient> clientProvider;

  /**
   * Providers are only kept here; none is called until injectMembers runs.
   */
  public AssetManagerMembersInjector(
      Provider<Object> payloadProvider,
      Provider<J8ClientConfiguration> configurationProvider,
      Provider<ApiRequestHeaders> coreServiceProvider,
      Provider<OkHttpClient> clientProvider) {
    this.payloadProvider = payloadProvider;
    this.configurationProvider = configurationProvider;
    this.coreServiceProvider = coreServiceProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Calls get() on each provider once per call and assigns the result with no checks, so a null
   * from a provider is stored as null.
   */
  @Override
  public final void injectMembers(MoreFragment instance) {
    instance.httpClient = clientProvider.get();
    instance.clientConfig = configurationProvider.get();
    instance.marketplaceComponent = coreServiceProvider.get();
    instance.unusedHolder = payloadProvider.get();
  }

  /**
   * Sets just this field from the given value, using no provider.
   */
  public static void injectHttpClient(MoreFragment instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  public static void injectClientConfig(MoreFragment instance, J8ClientConfiguration clientConfiguration) {
    instance.clientConfig = clientConfiguration;
  }

  public static void injectMarketplaceComponent(MoreFragment instance, ApiRequestHeaders coreService) {
    instance.marketplaceComponent = coreService;
  }

  public static void injectUnusedHolder(MoreFragment instance, Object payload) {
    instance.unusedHolder = payload;
  }
}
