/*
 * Takes the token fetched after a login result, saves it in UserPreferences so later results reuse
 * it, and identifies the application's current user with J8Client.
 */
package com.sylefen.mobile.activity.sharecontent;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.prefs.UserPreferences;
import com.talbedor.sdk.core.J8Client;

import io.reactivex.functions.Consumer;

final class ShareTokenConsumer implements Consumer<String> {

    private final ShareContentActivityController controller;

    ShareTokenConsumer(@NonNull final ShareContentActivityController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(final String jet8Token) {
        final Activity activity = controller.getActivity();
        // A missing activity, or a null or empty token, is ignored. Nothing is stored, so the next
        // login result requests a token again.
        if (activity != null && jet8Token != null && !jet8Token.isEmpty()) {
            UserPreferences userPreferences = new UserPreferences(controller.getContext());
            userPreferences.setJet8Token(jet8Token);
            J8Client.identifyWithUser(((SylefenApplication) activity.getApplication()).getCurrentUser().toJ8User(jet8Token));
        }
    }
}
