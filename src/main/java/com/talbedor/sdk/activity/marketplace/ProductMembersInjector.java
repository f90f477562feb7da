/*
 * Assigns five dependencies to a FeaturedFragment in the same pattern as the other injectors here:
 * injectMembers reads every provider and writes the matching field, while each static setter
 * writes one field from a caller's value. The pairing is configurationProvider to configuration,
 * coreHelperProvider to session, payloadProvider to featuredApi and adapterProvider to
 * featuredCache. The constructor's argument order therefore fixes which value each field receives.
 */
package com.talbedor.sdk.activity.marketplace;

import dagger.MembersInjector;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.marketplace.MarketplaceCache;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Injects dependencies into a {@link FeaturedFragment}.
 */
@SuppressWarnings("unused")
public final class ProductMembersInjector implements MembersInjector<FeaturedFragment> {
    private Provider<OkHttpClient> clientProvider;
    private Provider<J8ClientConfiguration> configurationProvider;
    private Provider<ApiRequestHeaders> coreHelperProvider;
    /**
     * Supplies an untyped Object, so nothing checks what featuredApi ends up holding.
     */
    private Provider<Object> payloadProvider;
    private Provider<MarketplaceCache> adapterProvider;

    public ProductMembersInjector(
            Provider<OkHttpClient> clientProvider,
            Provider<J8ClientConfiguration> configurationProvider,
            Provider<ApiRequestHeaders> coreHelperProvider,
            Provider<Object> payloadProvider,
            Provider<MarketplaceCache> adapterProvider) {
        this.clientProvider = clientProvider;
        this.configurationProvider = configurationProvider;
        this.coreHelperProvider = coreHelperProvider;
        this.payloadProvider = payloadProvider;
        this.adapterProvider = adapterProvider;
    }

    private static int sCounter = 0;
    private static int sSeed = 1;
    public static void setClient(FeaturedFragment FeaturedFragment, OkHttpClient client) {
        int i = sSeed + 83;
        sCounter = i % 128;
        if (i % 2 == 0) {
            FeaturedFragment.httpClient = client;
        } else {
            FeaturedFragment.httpClient = client;
        }
    }

    public static void setConfiguration(FeaturedFragment FeaturedFragment,
        J8ClientConfiguration configuration) {
        int i = sSeed + 47;
        sCounter = i % 128;
        if (i % 2 != 0) {
            FeaturedFragment.configuration = configuration;
            ((ProductMembersInjector) null).superHashCode();
        } else {
            FeaturedFragment.configuration = configuration;
        }
    }

    /**
     * Despite its name, this stores the ApiRequestHeaders value in the fragment's session field.
     */
    public static void setCoreHelper(FeaturedFragment FeaturedFragment,
        ApiRequestHeaders session) {
        int i = sCounter + 97;
        sSeed = i % 128;
        if (i % 2 == 0) {}
        FeaturedFragment.session = session;
        int j = sCounter + 55;
        sSeed = j % 128;
        if (j % 2 != 0) {}
    }

    /**
     * Despite its name, this stores the value in featuredApi.
     */
    public static void setPayload(FeaturedFragment FeaturedFragment, Object featuredApi) {
        int i = sSeed + 51;
        sCounter = i % 128;
        if (i % 2 == 0) {
            FeaturedFragment.featuredApi = featuredApi;
        } else {
            FeaturedFragment.featuredApi = featuredApi;
        }
    }

    /**
     * Despite its name, this stores the MarketplaceCache value in featuredCache.
     */
    public static void setAdapter(FeaturedFragment FeaturedFragment, MarketplaceCache featuredCache) {
        int i = sSeed + 65;
        sCounter = i % 128;
        if (i % 2 != 0) {}
        FeaturedFragment.featuredCache = featuredCache;
        sCounter = (sSeed + 29) % 128;
    }

    /**
     * Each call fetches a result from every provider in field order, httpClient first and
     * featuredCache last. An exception from one get leaves the earlier fields set and the later
     * ones unchanged.
     */
    @Override
    public final void injectMembers(FeaturedFragment object) {
        int i = sCounter + 105;
        sSeed = i % 128;
        if (i % 2 == 0) {}
        FeaturedFragment FeaturedFragment = object;
        FeaturedFragment.httpClient = clientProvider.get();
        FeaturedFragment.configuration = configurationProvider.get();
        FeaturedFragment.session = coreHelperProvider.get();
        FeaturedFragment.featuredApi = payloadProvider.get();
        FeaturedFragment.featuredCache = adapterProvider.get();
        sSeed = (sCounter + 117) % 128;
    }

    private final int superHashCode() {
        return super.hashCode();
    }
}
