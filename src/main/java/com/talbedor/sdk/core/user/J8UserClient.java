package com.talbedor.sdk.core.user;

import android.content.Context;
import android.content.Intent;

import com.guardsquare.dexguard.u2be;
import com.talbedor.sdk.activity.J8WebViewActivity;
import com.talbedor.sdk.image.CallbackDispatcher;
import com.talbedor.sdk.model.UserWallet;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.inject.Provider;

import org.json.JSONException;

/**
 * User client of the SDK, this class combines {@link UserProfileLoader}
 * and {@link WalletPreferenceStore}
 * <p>
 * {@link J8UserClient#register(VerificationCallback)}  method can be used to listen/subscribe when
 * there is change in account verification
 *
 */
public class J8UserClient {

    private static long stringKey = 6211662345778863692L;

    /**
     * The sync lock.
     */
    private final Semaphore syncLock;
    private final Provider<UserProfileLoader> apiClient;

    /**
     * The Storage.
     */
    private final WalletPreferenceStore storage;

    /**
     * The Callbacks.
     */
    private final List<VerificationCallback> callbacks;
    private final List<J8UserVerificationListener> listeners;
    private final VerificationCallback changeRelay;

    /**
     * Instantiates a new user client
     *
     * @param storage   the storage to save account changes
     * @param apiClient the api client to retrieve data from the server
     */
    J8UserClient(WalletPreferenceStore storage, Provider<UserProfileLoader> apiClient) {
        this.syncLock = new Semaphore(1);
        this.listeners = new ArrayList<>();
        this.callbacks = new ArrayList<>();

        // Forwards the dispatcher to the callbacks and the resulting wallet to the listeners
        final class ChangeRelay implements VerificationCallback, CallbackDispatcher.Callback {

            @Override
            public final void verify(CallbackDispatcher<UserWallet> callbackdispatcher) {
                for (VerificationCallback callback : callbacks) {
                    callback.verify(callbackdispatcher);
                }
                callbackdispatcher.ifPresent(this);
            }

            @Override
            public final void onValue(Object result) {
                UserWallet userwallet = (UserWallet) result;
                J8UserVerificationData data = new J8UserVerificationData(userwallet);
                for (J8UserVerificationListener j8userverificationlistener : listeners) {
                    j8userverificationlistener.onUserChanged(data);
                }
            }
        }
        this.changeRelay = new ChangeRelay();
        this.storage = storage;
        this.apiClient = apiClient;
    }

    /**
     * Create and returns an intent which is used to launch the web view for verification context
     *
     * @param context the context
     * @return the intent
     */
    public static Intent getVerificationIntent(Context context) {
        Intent build = J8WebViewActivity.buildIntent(context, "", DataState("").intern());
        return build;
    }

    /**
     * Create and returns an intent which is used to launch the web view for account context
     *
     * @param context the context
     * @return the intent
     */
    public static Intent getAccountIntent(Context context) {
        Intent build = J8WebViewActivity.buildIntent(context, "", DataState("").intern());
        return build;
    }

    /**
     * Registers the given callback to be triggered when the user account verification status changes.
     *
     * @param callback the listener to register
     */
    public final void register(VerificationCallback callback) {
        if (!this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
            this.storage.attach(this.changeRelay);
        }
    }

    /**
     * Unregisters the given callback to stop receiving update for user account verification status changes
     *
     * @param callback the listener to unregister (will be erased)
     */
    public final void unregister(VerificationCallback callback) {
        if (this.callbacks.contains(callback)) {
            this.callbacks.remove(callback);
            if (this.callbacks.isEmpty() && this.listeners.isEmpty()) {
                this.storage.detach();
            }
        }
    }

    /**
     * Adds the user verification listener.
     *
     * @param userVerificationListener the user verification listener
     */
    public void addUserVerificationListener(J8UserVerificationListener userVerificationListener) {
        if (!this.listeners.contains(userVerificationListener)) {
            this.listeners.add(userVerificationListener);
            this.storage.attach(this.changeRelay);
        }
    }

    /**
     * Removes the user verification listener.
     *
     * @param userVerificationListener the user verification listener
     */
    public void removeUserVerificationListener(J8UserVerificationListener userVerificationListener) {
        if (this.listeners.contains(userVerificationListener)) {
            this.listeners.remove(userVerificationListener);
            if (this.callbacks.isEmpty() && this.listeners.isEmpty()) {
                this.storage.detach();
            }
        }
    }

    /**
     * Refresh user info (and thus, user verification status) from server
     *
     * @throws UserException in case an error occurs during the request
     */
    public final void refresh() throws UserException {
        if (!syncLock.tryAcquire()) {
            return;
        }
        UserWallet wallet;
        try {
            wallet = apiClient.get().fetchUser();
            storage.saveWallet(wallet.getJsonString());
        } catch (IOException | JSONException | ParseException | UnsupportedOperationException e) {
            // UnsupportedOperationException: the request headers read the user from the SDK's
            // hidden store (README), so the fetch stops there and fails like a request.
            throw new UserException("", e);
        } finally {
            syncLock.release();
        }
    }

    // Decrypts an obfuscated string constant; the first four decoded chars seed the rest
    private static String DataState(String s) {
        char[] chars = s != null ? s.toCharArray() : null;
        char[] decode = u2be.ˎ(stringKey, chars);
        for (int i = 4; i < decode.length; i++) {
            decode[i] = (char) (decode[i] ^ decode[i % 4] ^ (i - 4) * stringKey);
        }
        return new String(decode, 4, decode.length - 4);
    }
}
