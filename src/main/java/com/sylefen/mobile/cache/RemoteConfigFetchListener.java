/*
 * Handles the end of a remote config fetch for LoginConfigManager. It marks the manager ready and
 * activates the fetched values. It then parses six color strings and reads three button texts and
 * three enabled flags into a new LoginRemoteConfig cached on the manager, and reports the outcome
 * to the listener. It shares the manager's fetching and ready flags with RemoteConfigTimeoutTask.
 * If the timeout has already set fetching, this listener does nothing; once this listener sets
 * ready, a later timeout does nothing.
 */
package com.sylefen.mobile.cache;

import android.graphics.Color;

import com.sylefen.mobile.entity.LoginRemoteConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetchListener implements OnCompleteListener<Void> {

    /**
     * Manager whose flags and cached remoteConfig this listener reads and writes.
     */
    private final LoginConfigManager manager;
    private final LoginConfigManager.LoginConfigListener callback;

    public RemoteConfigFetchListener(LoginConfigManager manager, LoginConfigManager.LoginConfigListener callback) {

        this.manager = manager;
        this.callback = callback;
    }

    @Override public final void onComplete(Task<Void> task) {

        LoginConfigManager.LoginConfigListener callback = this.callback;

        // Skipped when the timeout task has already set fetching, so the callback, which the
        // timeout has already given false, is not called a second time.
        if (!manager.fetching) {

            // Set before the success check, so a timeout that runs after this point stays silent
            // even if the fetch or the parsing below fails.
            manager.ready = true;

            if (task.isSuccessful()) {

                timber.log.Timber.d(LoginConfigManager.class.getName(), "Fetching remote config successful...");

                // The getString and getBoolean reads below return active values, so activation
                // must come first or they would return the previously active config.
                manager.firebaseConfig.activateFetched();

                // Read value from remote config
                try {
                // The background color also feeds the last constructor argument: luminance is
                // (0.299R + 0.587G + 0.114B) / 255 and the flag is true when 1 minus it is at
                // least 0.5; for #336699 (51, 102, 153) that is 92.565 / 255 ≈ 0.363, so 1 - 0.363
                // = 0.637 and the flag is true.
                int backgroundColor = Color.parseColor(
                        LoginConfigManager.ensureHashPrefix(manager.firebaseConfig.getString("login_background_color"))
                );
                // Color.parseColor throws IllegalArgumentException for a value it cannot parse.
                // The exception is caught below, before remoteConfig is replaced, and the listener
                // is told the fetch failed.
                int facebookButtonColor = Color.parseColor(
                        LoginConfigManager.ensureHashPrefix(manager.firebaseConfig.getString("login_button_background_color"))
                );
                int buttonTextColor = Color.parseColor(
                        LoginConfigManager.ensureHashPrefix(manager.firebaseConfig.getString("login_button_text_color"))
                );
                int buttonBorderColor = Color.parseColor(
                        LoginConfigManager.ensureHashPrefix(manager.firebaseConfig.getString("login_button_border_color"))
                );
                int termsTextColor = Color.parseColor(
                        LoginConfigManager.ensureHashPrefix(manager.firebaseConfig.getString("login_terms_text_color"))
                );
                int explainerTextColor = Color.parseColor(
                        LoginConfigManager.ensureHashPrefix(manager.firebaseConfig.getString("login_explainer_text_color"))
                );

                // Cache value
                manager.remoteConfig = new LoginRemoteConfig(
                        manager.firebaseConfig.getString("login_facebook_button_text"),
                        manager.firebaseConfig.getString("login_instagram_button_text"),
                        manager.firebaseConfig.getString("login_email_button_text"),
                        backgroundColor,
                        facebookButtonColor,
                        buttonTextColor,
                        buttonBorderColor,
                        termsTextColor,
                        explainerTextColor,
                        manager.firebaseConfig.getBoolean("login_facebook_enabled"),
                        manager.firebaseConfig.getBoolean("login_instagram_enabled"),
                        manager.firebaseConfig.getBoolean("login_email_enabled"),
                        // True when the background's perceived luminance is dark
                        !(1.0 - (0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor)
                                + 0.114 * Color.blue(backgroundColor)) / 255.0 < 0.5)
                );
                // Logged only after the assignment, so the log shows exactly what later readers of
                // remoteConfig receive.
                timber.log.Timber.d(LoginConfigManager.class.getName(), manager.remoteConfig.toString());
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.d(LoginConfigManager.class.getName(), "Parsing remote config failure...");
                    callback.onResult(false);
                    // Returning here keeps the success callback below from also firing after a
                    // parse failure.
                    return;
                }
                // Only this path passes true, and only after the new config is cached. The
                // failure paths and the timeout all pass false.
                callback.onResult(true);
            } else {

                // Nothing was activated on this path, so remoteConfig keeps whatever it held
                // before.
                timber.log.Timber.d(LoginConfigManager.class.getName(), "Fetching remote config failure...");
                callback.onResult(false);
            }
        }
    }
}
