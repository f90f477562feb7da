/*
 * Fills the marketplaceComponent field of a J8MarketPlaceActivity with a ColorPalette, either from
 * the provider given at construction through injectMembers or directly through the static
 * setDependency.
 */
package com.talbedor.sdk.activity.marketplace;

import dagger.MembersInjector;

import com.talbedor.sdk.core.ColorPalette;

import javax.inject.Provider;

/**
 * Injects dependencies into a {@link J8MarketPlaceActivity}.
 */
@SuppressWarnings("unused")
public final class MarketPlaceActivityMembersInjector implements MembersInjector<J8MarketPlaceActivity> {
    private Provider<ColorPalette> dependencyProvider;
    private static int sCounter = 0;
    private static int sSeed = 1;

    public MarketPlaceActivityMembersInjector(Provider<ColorPalette> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Writes the field directly without consulting any provider, so one value can be set without
     * running injectMembers.
     */
    public static void setDependency(J8MarketPlaceActivity activity,
        ColorPalette marketplaceComponent) {
        int i = sSeed + 41;
        sCounter = i % 128;
        if (i % 2 != 0) {}
        activity.marketplaceComponent = marketplaceComponent;
        int j = sCounter + 125;
        sSeed = j % 128;
        if (j % 2 != 0) {}
    }

    /**
     * Calls the provider's get once per injection and assigns the result, so what each activity
     * receives depends on that provider.
     */
    @Override
    public final void injectMembers(J8MarketPlaceActivity object) {
        int i = sSeed + 125;
        sCounter = i % 128;
        if (i % 2 == 0) {
            object.marketplaceComponent = dependencyProvider.get();
        } else {
            object.marketplaceComponent = dependencyProvider.get();
        }
    }
}
