package com.talbedor.sdk.core.user;

import android.content.Context;

import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * J8UserModule to provide instances of client classes
 *
 */
public class J8UserModule {

    /**
     * Provide user client.
     *
     * @param storage   the storage
     * @param apiClient the api client
     * @return the J8 user client
     */
    public J8UserClient provideUserClient(WalletPreferenceStore storage, Provider<UserProfileLoader> apiClient) {
        J8UserClient j8UserClient = new J8UserClient(storage, apiClient);
        return j8UserClient;
    }

    /**
     * Provide storage.
     *
     * @param context the context
     * @return wallet preference store
     */
    public WalletPreferenceStore provideStorage(Context context) {
        WalletPreferenceStore walletPreferenceStore = new WalletPreferenceStore(context.getSharedPreferences("_J8SharedPreference", 0));
        return walletPreferenceStore;
    }

    /**
     * Provide api client.
     *
     * @param okHttpClient the ok http client
     * @param apiRequestHeaders the ApiRequestHeaders
     * @param j8ClientConfiguration the client configuration
     * @return the api client
     */
    public UserProfileLoader provideApiClient(OkHttpClient okHttpClient, ApiRequestHeaders apiRequestHeaders, J8ClientConfiguration j8ClientConfiguration) {
        UserProfileLoader userProfileLoader = new UserProfileLoader(okHttpClient, apiRequestHeaders, j8ClientConfiguration);
        return userProfileLoader;
    }
}
