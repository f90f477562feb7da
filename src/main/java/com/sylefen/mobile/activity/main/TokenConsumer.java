/*
 * Receives the Jet8 token fetched by MainController, stores it in user preferences and identifies
 * the application's current user to J8Client with it.
 */
package com.sylefen.mobile.activity.main;

import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.prefs.UserPreferences;
import com.talbedor.sdk.core.J8Client;

import io.reactivex.functions.Consumer;

final class TokenConsumer implements Consumer {

    private final MainController controller;

    @Override
    public final void accept(Object token) {
        String jet8Token = (String) token;
        // A null or empty token is dropped, so preferences stay without a token and
        // MainController.onResume requests one again.
        if (jet8Token != null && !jet8Token.isEmpty()) {
            (new UserPreferences(controller.getContext())).setJet8Token(jet8Token);
            J8Client.identifyWithUser(((SylefenApplication) controller.getActivity().getApplication()).getCurrentUser().toJ8User(jet8Token));
        }

    }

    TokenConsumer(MainController controller) {
        this.controller = controller;
    }
}
