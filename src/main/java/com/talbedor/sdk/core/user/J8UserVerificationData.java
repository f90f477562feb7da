package com.talbedor.sdk.core.user;

import com.talbedor.sdk.model.AccountInfo;
import com.talbedor.sdk.model.UserWallet;

/**
 * Data Object representation contains verification data for the user
 *
 */
public class J8UserVerificationData {
    private final boolean verified;

    /**
     * Instantiate J8UserVerificationData.
     *
     * @param wallet User Wallet object
     */
    public J8UserVerificationData(UserWallet wallet) {
        this.verified = wallet.getAccount().isPresent() && wallet.getAccount().get().getJetAccount() != null;
    }

    /**
     * Checks if is verified.
     *
     * @return whether account is verified or not
     */

    public boolean isVerified() {
        return this.verified;
    }
}
