/*
 * Assigns five dependencies to a MarketplaceAssetsFragment: injectMembers pulls each from its
 * Provider and writes it straight into a fragment field, and each static setter writes one field
 * with a caller-supplied value. Provider names do not match the fields they fill:
 * coreHelperProvider feeds clientConfig, adapterProvider feeds component and configurationProvider
 * feeds assetCache. The constructor's positional argument order therefore decides where each value
 * lands.
 */
package com.talbedor.sdk.activity.marketplace;

import dagger.MembersInjector;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.marketplace.MarketplaceCache;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Injects dependencies into a {@link MarketplaceAssetsFragment}.
 */
@SuppressWarnings("unused")
public final class MarketPlaceMembersInjector implements MembersInjector<MarketplaceAssetsFragment> {
    /**
     * The providers are queried only inside injectMembers, never at construction, so every get is
     * deferred until a fragment is injected.
     */
    private Provider<OkHttpClient> clientProvider;
    private Provider<J8ClientConfiguration> coreHelperProvider;
    private Provider<ApiRequestHeaders> adapterProvider;
    private Provider<Object> objectProvider;
    private Provider<MarketplaceCache> configurationProvider;

    /**
     * Arguments must come in the order OkHttpClient, J8ClientConfiguration, ApiRequestHeaders,
     * Object, MarketplaceCache, matching the fields assigned below.
     */
    public MarketPlaceMembersInjector(
            Provider<OkHttpClient> clientProvider,
            Provider<J8ClientConfiguration> coreHelperProvider,
            Provider<ApiRequestHeaders> adapterProvider,
            Provider<Object> objectProvider,
            Provider<MarketplaceCache> configurationProvider) {
        this.clientProvider = clientProvider;
        this.coreHelperProvider = coreHelperProvider;
        this.adapterProvider = adapterProvider;
        this.objectProvider = objectProvider;
        this.configurationProvider = configurationProvider;
    }

    private static int sCounter = 0;
    private static int sSeed = 1;
    public static void setClient(MarketplaceAssetsFragment MarketplaceAssetsFragment,
        OkHttpClient client) {
        int i = sSeed + 7;
        sCounter = i % 128;
        if (i % 2 != 0) {
            MarketplaceAssetsFragment.httpClient = client;
            ((MarketPlaceMembersInjector) null).superHashCode();
        } else {
            MarketplaceAssetsFragment.httpClient = client;
        }
    }

    public static void setConfiguration(MarketplaceAssetsFragment MarketplaceAssetsFragment,
        J8ClientConfiguration configuration) {
        int i = sSeed + 45;
        sCounter = i % 128;
        if (i % 2 != 0) {
            MarketplaceAssetsFragment.clientConfig = configuration;
            ((MarketPlaceMembersInjector) null).superHashCode();
        } else {
            MarketplaceAssetsFragment.clientConfig = configuration;
        }
        int j = sSeed + 39;
        sCounter = j % 128;
        if (j % 2 == 0) {}
    }

    /**
     * Despite its name, this stores the ApiRequestHeaders value in the fragment's component field.
     */
    public static void setCoreHelper(MarketplaceAssetsFragment MarketplaceAssetsFragment,
        ApiRequestHeaders component) {
        int i = sCounter + 115;
        sSeed = i % 128;
        if (i % 2 == 0) {
            MarketplaceAssetsFragment.component = component;
            ((MarketPlaceMembersInjector) null).superHashCode();
        } else {
            MarketplaceAssetsFragment.component = component;
        }
    }

    /**
     * serviceProxy is typed Object, so any value is accepted here and in injectMembers.
     */
    public static void setPayload(MarketplaceAssetsFragment MarketplaceAssetsFragment,
        Object serviceProxy) {
        int i = sSeed + 101;
        sCounter = i % 128;
        if (i % 2 != 0) {
            MarketplaceAssetsFragment.serviceProxy = serviceProxy;
        } else {
            MarketplaceAssetsFragment.serviceProxy = serviceProxy;
        }
    }

    /**
     * Despite its name, this stores the MarketplaceCache value in the fragment's assetCache field.
     */
    public static void setAdapter(MarketplaceAssetsFragment MarketplaceAssetsFragment,
        MarketplaceCache assetCache) {
        int i = sSeed + 91;
        sCounter = i % 128;
        if (i % 2 != 0) {}
        MarketplaceAssetsFragment.assetCache = assetCache;
        int j = sSeed + 123;
        sCounter = j % 128;
        if (j % 2 == 0) {}
    }

    /**
     * Calls get on the five providers in a fixed order, client first and cache last, and assigns
     * each result as it arrives. If a provider throws, the fields already assigned keep their new
     * values and the later ones stay untouched.
     */
    @Override
    public final void injectMembers(MarketplaceAssetsFragment object) {
        int i = sSeed + 61;
        sCounter = i % 128;
        if (i % 2 != 0) {}
        MarketplaceAssetsFragment MarketplaceAssetsFragment = object;
        MarketplaceAssetsFragment.httpClient = clientProvider.get();
        MarketplaceAssetsFragment.clientConfig = coreHelperProvider.get();
        MarketplaceAssetsFragment.component = adapterProvider.get();
        MarketplaceAssetsFragment.serviceProxy = objectProvider.get();
        MarketplaceAssetsFragment.assetCache = configurationProvider.get();
        sSeed = (sCounter + 121) % 128;
    }

    private final int superHashCode() {
        return super.hashCode();
    }
}
