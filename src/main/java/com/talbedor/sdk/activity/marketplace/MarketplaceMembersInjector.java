/*
 * Dagger members injector that fills five dependency fields of a BrandListFragment from the
 * providers given to its constructor. injectMembers calls get on each provider every time it runs,
 * so whether the fragment receives shared instances depends on how those providers are scoped. The
 * static setters each assign one field directly, with no provider involved.
 */
package com.talbedor.sdk.activity.marketplace;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.marketplace.MarketplaceCache;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MarketplaceMembersInjector implements MembersInjector<BrandListFragment> {
    /**
     * Provider names differ from the fields they fill: session feeds clientHolder,
     * j8SdkCoreModuleProxy feeds apiProxy, and cache feeds brandCache.
     */
    private Provider<MarketplaceCache> cache;
    private Provider<OkHttpClient> httpClient;
    private Provider<ApiRequestHeaders> session;
    private Provider<J8ClientConfiguration> config;
    private Provider<Object> j8SdkCoreModuleProxy;

    public MarketplaceMembersInjector(
            Provider<MarketplaceCache> cache,
            Provider<OkHttpClient> httpClient,
            Provider<ApiRequestHeaders> session,
            Provider<J8ClientConfiguration> config,
            Provider<Object> j8SdkCoreModuleProxy) {
        this.cache = cache;
        this.httpClient = httpClient;
        this.session = session;
        this.config = config;
        this.j8SdkCoreModuleProxy = j8SdkCoreModuleProxy;
    }

    /**
     * Overwrites all five fields on each call, so injecting twice replaces earlier instances with
     * fresh get results.
     */
    @Override
    public final void injectMembers(BrandListFragment brandListFragment) {
        brandListFragment.httpClient = this.httpClient.get();
        brandListFragment.configuration = this.config.get();
        brandListFragment.clientHolder = this.session.get();
        brandListFragment.apiProxy = this.j8SdkCoreModuleProxy.get();
        brandListFragment.brandCache = this.cache.get();
    }

    public static void setHttpClient(BrandListFragment brandListFragment, OkHttpClient okHttpClient) {
        brandListFragment.httpClient = okHttpClient;
    }

    public static void setConfiguration(BrandListFragment brandListFragment, J8ClientConfiguration j8ClientConfiguration) {
        brandListFragment.configuration = j8ClientConfiguration;
    }

    public static void setSession(BrandListFragment brandListFragment, ApiRequestHeaders apiRequestHeaders) {
        brandListFragment.clientHolder = apiRequestHeaders;
    }

    /**
     * Fills apiProxy, the same field that injectMembers fills from the proxy provider.
     */
    public static void setExtra(BrandListFragment brandListFragment, Object obj) {
        brandListFragment.apiProxy = obj;
    }

    public static void setMarketplace(BrandListFragment brandListFragment, MarketplaceCache assetCache) {
        brandListFragment.brandCache = assetCache;
    }
}
