/*
 * Login screen built on CHHLoginActivity that routes every activity result to the Facebook
 * callback manager and two auth flow handlers. onCreate sets those up and, when started through
 * startForSystemShare, records the system-share flag and shows a login prompt message.
 */
package com.sylefen.mobile.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvevo.lib.activity.login.CHHLoginActivity;
import com.alvevo.lib.manager.SnackbarManager;
import com.facebook.CallbackManager;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.auth.AuthFlow;
import com.sylefen.mobile.auth.LoginFlow;
import com.sylefen.mobile.auth.TokenLoginFlow;
import com.jet8coin.mobile.R;

public class LoginActivity extends CHHLoginActivity<LoginController> {

  AuthFlow.ActivityResultHandler loginHelper;
  AuthFlow.ActivityResultHandler shareHelper;
  CallbackManager callbackManager;
  SylefenApplication application;
  boolean systemShare;

  public static void startForSystemShare(Activity activity) {
    Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("system-share", true);
    // Request code 200 is what the caller's onActivityResult sees when this screen finishes.
    activity.startActivityForResult(intent, 200);
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, LoginActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    application = (SylefenApplication) getApplication();
    callbackManager = new com.facebook.internal.CallbackManagerImpl();

    // Only a true extra enters here, so systemShare stays false otherwise.
    if (getIntent().getBooleanExtra("system-share", false)) {
      systemShare = getIntent().getBooleanExtra("system-share", false);
      SnackbarManager.showLongMessage(this, getString(R.string.ft_system_share_login));
    }

    loginHelper = TokenLoginFlow.createHandler();
    shareHelper = LoginFlow.createHandler();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The callback manager and the 9000 check are skipped when no data Intent is returned, but
    // both flow handlers still get the result.
    if (data != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
        case 9000:
          // A cancelled request 9000 shows a manual-setup message and closes the screen; other
          // result codes for 9000 do nothing.
          if (resultCode == RESULT_CANCELED) {
            SnackbarManager.showLongMessage(this,
                getString(R.string.ft_playservices_alert_domanualsetup));
            finish();
          }
          break;
      }
    }

    loginHelper.onActivityResult(requestCode, resultCode, data);
    shareHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    setResult(RESULT_CANCELED);
    finish();
  }
}
