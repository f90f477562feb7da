package com.talbedor.sdk.core.user;

import com.talbedor.sdk.image.CallbackDispatcher;
import com.talbedor.sdk.model.UserWallet;

/**
 * Callback interface notified with the dispatcher of the user wallet
 *
 */
public interface VerificationCallback {

    /**
     * Called with the dispatcher of the user wallet
     * @param  userWalletCallbackDispatcher instance of  callback {@link UserWallet}
     */
    void verify(CallbackDispatcher<UserWallet> userWalletCallbackDispatcher);
}
