/*
 * Rx consumer that logs a marketplace screen analytics event, then opens the SDK marketplace for
 * the session codes. The marketplace is filtered by the result code set and started for a result
 * under request code 100.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.di.CodeSets;
import com.sylefen.mobile.di.Environment2;
import com.talbedor.sdk.core.J8Client;

import io.reactivex.functions.Consumer;

final class MarketplaceLauncher implements Consumer {
    private final PostCreationActivity activity;

    @Override
    public final void accept(Object obj) {
        FirebaseEventTracker.logEventWithDefaults(Environment2.requireEnvironment().getPreferences(), "marketplace_screen");
        J8Client.buildMarketplace(activity, CodeSets.sessionCodes).filterBy(CodeSets.resultCodes).startForResult(100);
    }

    MarketplaceLauncher(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }
}
