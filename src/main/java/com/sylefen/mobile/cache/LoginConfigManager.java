/*
 * Sets up the Firebase Remote Config singleton for login-screen settings. The constructor gets the
 * instance and applies settings with developer mode off. The class also holds the key names for
 * the background, button and text colours, the per-provider enable flags and the button labels. It
 * also has a fetch timeout, fetching and ready flags, a LoginRemoteConfig result slot, and a
 * static helper that adds a leading hash to strings.
 */
package com.sylefen.mobile.cache;

import com.sylefen.mobile.entity.LoginRemoteConfig;

public class LoginConfigManager {
  public interface LoginConfigListener {
    void onResult(boolean success);
  }

  public final com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseConfig;

  private final String backgroundColorKey = "login_background_color";

  private final String facebookEnabledKey = "login_facebook_enabled";
  private final String instagramEnabledKey = "login_instagram_enabled";
  private final String emailEnabledKey = "login_email_enabled";

  private final String buttonBackgroundColorKey = "login_button_background_color";
  private final String buttonTextColorKey = "login_button_text_color";
  private final String buttonBorderColorKey = "login_button_border_color";

  private final String facebookButtonTextKey = "login_facebook_button_text";
  private final String instagramButtonTextKey = "login_instagram_button_text";
  private final String emailButtonTextKey = "login_email_button_text";

  private final String termsTextColorKey = "login_terms_text_color";
  private final String explainerTextColorKey = "login_explainer_text_color";

  /**
   * 6000 ms is a six-second fetch timeout.
   */
  private final long fetchTimeoutMillis = 6000L;

  public LoginRemoteConfig remoteConfig;

  /**
   * Package-private state flags; both are false right after construction.
   */
  boolean fetching = false;
  boolean ready = false;

  public LoginConfigManager() {
    firebaseConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();

    com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder settingsBuilder = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
    // Developer mode is turned off before building, so the value written into the config below is
    // always false.
    settingsBuilder.setDeveloperModeEnabled(false);
    com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings settings = settingsBuilder.build();
    // Apply the settings under the config's write lock; refresh only when the flag changed
    firebaseConfig.d.writeLock().lock();
    try {
      // The old value is captured before it is overwritten, because the comparison needs both
      // values.
      boolean previousValue = firebaseConfig.c.d;
      boolean newValue = settings.isDeveloperModeEnabled();
      firebaseConfig.c.d = newValue;
      if (previousValue != newValue) {
        firebaseConfig.d();
      }
    } finally {
      firebaseConfig.d.writeLock().unlock();
    }
    firebaseConfig.a("configns:firebase");
  }

  /**
   * Adds "#" only when it is missing. "FF0000" becomes "#FF0000", and "#FF0000" comes back
   * unchanged. A null str throws NullPointerException.
   */
  static String ensureHashPrefix(String str) {
    return !str.startsWith("#") ? ("#" + str) : str;
  }
}
