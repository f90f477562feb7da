/*
 * Each login button routes through a TokenCallback tagged with a provider name. The email and
 * Instagram flows give the callback to a helper on the activity and start another activity, while
 * the Facebook flow calls it from a permission listener. Every token then goes to socialLogin,
 * which calls the API and, on the main thread, either stores the user and leaves the screen or
 * shows an error.
 */
package com.sylefen.mobile.activity.login;

import com.alvevo.lib.activity.login.CHHLoginActivityController;
import com.alvevo.lib.controller.FacebookController;
import com.alvevo.lib.manager.SnackbarManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.sylefen.mobile.activity.instagram.InstagramAuthActivity;
import com.sylefen.mobile.activity.main.MainActivity;
import com.sylefen.mobile.auth.AuthFlow;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.di.LegalLink;
import com.sylefen.mobile.rest.app.ApiException;
import com.sylefen.mobile.rest.app.response.LoginResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Signs in with Facebook, Instagram or the backend's email page: each provider hands back a token,
 * which POST social-login exchanges for the user. The user is stored as the current user, then the
 * main screen opens, or the caller gets result 1000 when the login was asked for by a system share.
 */
public class LoginController extends CHHLoginActivityController<LoginActivity> {

  public LoginController(LoginActivity activity) {
    super(activity);
  }

  /**
   * Runs on the main thread after the activity's first start; the login layout stays hidden until
   * then.
   */
  @Override
  protected void onPostCreate() {
    // Because of the null check, nothing is shown when no activity is attached at this point.
    LoginActivity activity = getActivity();
    if (activity != null) {
      activity.defaultLayout();
    }
  }

  @Override
  public void loginEmail() {
    LoginActivity activity = getActivity();
    // The provider name set here is what socialLogin sends to the backend, so each flow tags its
    // token as "email", "instagram" or "facebook".
    activity.shareHelper.setCallback(new TokenCallback("email"));
    EmailLoginActivity.start(activity, emailLoginUrl());
  }

  @Override
  public void loginInstagram() {
    LoginActivity activity = getActivity();
    activity.loginHelper.setCallback(new TokenCallback("instagram"));
    InstagramAuthActivity.start(activity, InstagramAuthActivity.CLIENT_ID,
        InstagramAuthActivity.REDIRECT_URI);
  }

  @Override
  public void loginFacebook() {
    LoginActivity activity = getActivity();
    // One callback object serves all three Facebook outcomes, so success, cancel and error behave
    // just as they do for the other providers.
    TokenCallback callback = new TokenCallback("facebook");
    new FacebookController(activity).requestReadPermissions(activity.callbackManager,
        new FacebookController.OnRequestPermissionListener() {
          @Override
          public void onSuccess(LoginResult loginResult) {
            callback.onAccessToken(loginResult.getAccessToken().getToken());
          }

          @Override
          public void onCancel() {
            callback.onCancel();
          }

          @Override
          public void onError(FacebookException e) {
            callback.onError(e.getMessage());
          }
        });
  }

  @Override
  public void onClickPrivacyPolicy() {
    openLegalLink(LegalLink.PRIVACY);
  }

  @Override
  public void onClickTermsAndConditions() {
    openLegalLink(LegalLink.TOC);
  }

  private void openLegalLink(LegalLink link) {
    LoginActivity activity = getActivity();
    // The view is tracked before the link opens, so it is counted even when starting the intent
    // fails.
    link.trackView();
    activity.startActivity(link.createIntent(activity));
  }

  /**
   * The backend's email login page: the host set by the sylefen.server property, as for the API.
   */
  private static String emailLoginUrl() {
    // A set property replaces the built-in default host. Trailing slashes are stripped first, so
    // "x", "x/" and "x//" all give "x/api/login/email".
    String server = System.getProperty("sylefen.server");
    return (server != null ? server.replaceAll("/+$", "") + "/" : "https://backend.example/")
        + "api/login/email";
  }

  /**
   * Exchanges the provider's token for the user; the buttons stay disabled while it runs.
   */
  void socialLogin(String provider, String token) {
    LoginActivity activity = getActivity();
    // Both onLoggedIn and onLoginError turn the buttons back on. If the activity is destroyed
    // first, bindUntilEvent disposes the call and neither of them runs.
    activity.setButtonLoginEnabled(false);
    Environment2.requireInstance().getApiClient()
        .socialLogin(provider, token)
        .compose(this.<LoginResponse>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLoggedIn, this::onLoginError);
  }

  private void onLoggedIn(LoginResponse response) {
    LoginActivity activity = getActivity();
    activity.setButtonLoginEnabled(true);
    // A success response without a user counts as a failure: the generic error is shown and
    // nothing is stored.
    if (response.getUser() == null) {
      SnackbarManager.showDefaultErrorMessage(activity);
      return;
    }
    // The user is stored before either exit, so the main screen or the caller already sees the
    // signed-in user.
    activity.application.setCurrentUser(response.getUser());
    if (activity.systemShare) {
      // ShareContentActivity identifies the user with the Jet8 SDK on this result.
      activity.setResult(1000);
      activity.finish();
    } else {
      MainActivity.start2(activity);
    }
  }

  private void onLoginError(Throwable e) {
    LoginActivity activity = getActivity();
    activity.setButtonLoginEnabled(true);
    // Only an ApiException carries a server message. Any other throwable, or an ApiException whose
    // message is null, falls back to the generic error text.
    String message = e instanceof ApiException
        ? ((ApiException) e).getErrorResponse().getErrorMessage() : null;
    if (message != null) {
      SnackbarManager.showLongMessage(activity, message);
    } else {
      SnackbarManager.showDefaultErrorMessage(activity);
    }
  }

  /**
   * Receives one provider's token and signs in with it.
   */
  private final class TokenCallback implements AuthFlow.LoginCallback {
    private final String provider;

    TokenCallback(String provider) {
      this.provider = provider;
    }

    @Override
    public void onAccessToken(String accessToken) {
      socialLogin(provider, accessToken);
    }

    @Override
    public void onError(String message) {
      // A provider error only shows its message; the buttons were never disabled, because
      // socialLogin was not reached.
      SnackbarManager.showLongMessage(getActivity(), message);
    }

    /**
     * A cancelled provider flow leaves the screen as it was and shows no message.
     */
    @Override
    public void onCancel() {
    }
  }
}
