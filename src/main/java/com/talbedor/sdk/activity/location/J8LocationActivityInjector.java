/*
 * Fills the four dependency fields of a J8LocationActivity from Dagger providers, either all at
 * once in injectMembers or one field at a time through the static inject methods, which take the
 * values directly. Each provider is asked once per injectMembers call, in the order HTTP client,
 * palette, client configuration, session headers. Every method also steps the two shared static
 * counters, and no method in this class reads them to choose a branch.
 */
package com.talbedor.sdk.activity.location;

import dagger.MembersInjector;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.ColorPalette;
import com.talbedor.sdk.core.J8ClientConfiguration;

import okhttp3.OkHttpClient;

public final class J8LocationActivityInjector implements MembersInjector<J8LocationActivity> {
    // Step counters; the parity of a step decides which branch runs.
    private static int branchCounter = 0;
    private static int branchToggle = 1;
    /**
     * Each provider feeds the activity field of the same type; none is called until injectMembers
     * runs.
     */
    private javax.inject.Provider<ApiRequestHeaders> appSessionProvider;
    private javax.inject.Provider<J8ClientConfiguration> clientConfigProvider;
    private javax.inject.Provider<OkHttpClient> httpClientProvider;
    private javax.inject.Provider<ColorPalette> themeConfigProvider;

    public J8LocationActivityInjector(
            javax.inject.Provider<ApiRequestHeaders> appSessionProvider,
            javax.inject.Provider<J8ClientConfiguration> clientConfigProvider,
            javax.inject.Provider<OkHttpClient> httpClientProvider,
            javax.inject.Provider<ColorPalette> themeConfigProvider) {
        this.appSessionProvider = appSessionProvider;
        this.clientConfigProvider = clientConfigProvider;
        this.httpClientProvider = httpClientProvider;
        this.themeConfigProvider = themeConfigProvider;
    }

    public final void injectMembers(J8LocationActivity j8LocationActivity) {
        int i = branchCounter;
        // (i & 77) | (i ^ 77) equals i | 77, and adding i & 77 gives i + 77, so from branchCounter
        // 0 the toggle becomes 77.
        branchToggle = (((i & 77) | (i ^ 77)) + (i & 77)) % 128;
        j8LocationActivity.httpClient = this.httpClientProvider.get();
        j8LocationActivity.themeConfig = this.themeConfigProvider.get();
        j8LocationActivity.clientConfig = this.clientConfigProvider.get();
        j8LocationActivity.appSession = this.appSessionProvider.get();
        i = branchToggle;
        // (i | 7) & (i & 7) is i & 7 and (i | 7) ^ (i & 7) is i ^ 7, so this is i + 7 mod 128;
        // from 77 the counter becomes 84.
        branchCounter = ((((i | 7) & (i & 7)) << 1) + ((i | 7) ^ (i & 7))) % 128;
    }

    public static void injectHttpClient(J8LocationActivity j8LocationActivity, OkHttpClient okHttpClient) {
        // Adding 69 and subtracting 1 twice is branchCounter + 67.
        int i = branchCounter + 69 - 1 - 1;
        branchToggle = i % 128;
        j8LocationActivity.httpClient = okHttpClient;
    }

    public static void injectThemeConfig(J8LocationActivity j8LocationActivity, ColorPalette colorPalette) {
        int i = branchToggle;
        branchCounter = ((i | 37) + (i & 37)) % 128;
        j8LocationActivity.themeConfig = colorPalette;
    }

    public static void injectClientConfig(J8LocationActivity j8LocationActivity, J8ClientConfiguration j8ClientConfiguration) {
        int i = branchToggle;
        // (i & 17) | (i ^ 17) is i | 17, so this stores branchToggle + 17 mod 128.
        branchCounter = ((i & 17) + ((i & 17) | (i ^ 17))) % 128;
        j8LocationActivity.clientConfig = j8ClientConfiguration;
        i = branchToggle;
        branchCounter = (((i + 63) - 1) - 1) % 128;
    }

    public static void injectAppSession(J8LocationActivity j8LocationActivity, ApiRequestHeaders apiRequestHeaders) {
        int i = branchToggle;
        // Doubling i & 63 and adding i ^ 63 gives i + 63 mod 128.
        branchCounter = (((i & 63) << 1) + (i ^ 63)) % 128;
        j8LocationActivity.appSession = apiRequestHeaders;
        i = branchCounter;
        // The same pattern with 1 stores branchCounter + 1 mod 128.
        branchToggle = (((i & 1) << 1) + (i ^ 1)) % 128;
    }
}
