/*
 * Runs the Tumblr OAuth login in the activity's WebView using the scribe library. onCreate builds
 * the OAuth service from the consumer key, secret and callback that the activity read from its
 * intent. TumblrTask then fetches a request token and authorization URL off the main thread and
 * loads that URL. When the WebView reaches a URL containing the callback, the verifier is read
 * from it, and TumblrAccessTask exchanges the stored request token for an access token. The
 * activity saves that token to preferences before finishing.
 */
package com.alvevo.lib.activity.tumblr;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.manager.SnackbarManager;

import org.scribe.builder.api.TumblrApi;
import org.scribe.builder.ServiceBuilder;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

public class CHHTumblrLoginController<T extends CHHTumblrLoginActivity> extends BaseActivityController<T> {

    /**
     * TumblrTask writes this on a background thread, and saveAccessTokenAndFinish reads it. It is
     * set before the callback can arrive, because the WebView only receives the authorization URL
     * after the token exists.
     */
    private Token requestToken;

    public CHHTumblrLoginController(T activity) {
        super(activity);
    }

    OAuthService oAuthService;

    @Override
    protected void onCreate() {
        super.onCreate();
        final CHHTumblrLoginActivity activity = getActivity();
        // Without an activity, no service is built and authentication is never started.
        if (activity == null) return;

        // The setters reject an empty key or secret and a null callback.
        // oAuthService must be assigned before authenticate(), because TumblrTask uses it on a
        // background thread.
        oAuthService = new ServiceBuilder()
                .provider(TumblrApi.class)
                .apiKey(activity.tumblrConsumerKey)
                .apiSecret(activity.tumblrConsumerSecret)
                .callback(activity.tumblrCallbackUrl)
                .build();
        authenticate();
    }

    /**
     * Written by TumblrTask, while the value actually loaded travels through OauthRequest.url.
     */
    private String authURL;
    protected WebViewClient tumblrWebViewClient = new WebViewClient() {
        // Captured once when the controller's fields are initialised, after the super constructor
        // has run, and reused by every callback.
        CHHTumblrLoginActivity activity = getActivity();
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            // This is a substring match. With callback "cb", a page "cb?oauth_verifier=v" is
            // intercepted and yields verifier "v". Returning true stops the WebView from loading
            // it, and false lets any other page load normally.
            if (activity != null && url.contains(activity.tumblrCallbackUrl)) {
                final Uri uri = Uri.parse(url);
                saveAccessTokenAndFinish(uri);
                result = true;
            } else {
                result = false;
            }

            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (activity != null) {
                // The bar is hidden when each page finishes and shown again in onPageStarted, so
                // it tracks every navigation.
                activity.progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (activity != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    private void authenticate() {
        new TumblrTask().execute();
    }

    private void saveAccessTokenAndFinish(Uri uri) {
        final CHHTumblrLoginActivity activity = getActivity();
        if (activity != null) {
            final String oauthVerifier = uri.getQueryParameter(CHHTumblrLoginActivity.OAUTH_VERIFIER);
            // If there is no verifier, the screen closes. The activity's finish returns a result
            // only if a token and secret are already stored.
            if (oauthVerifier == null) {
                activity.finish();
                return;
            }
            final Verifier verifier = new Verifier(oauthVerifier);
            // The request token goes in as the task parameter, and the verifier is fixed in the
            // task's constructor.
            new TumblrAccessTask(activity, verifier).execute(requestToken);
        }
    }

    /**
     * Used to retrieve the OAuth access tokens after the request tokens have been authorized by
     * the user.
     */

    class TumblrAccessTask extends AsyncTask<Token, Void, Token> {
        private CHHTumblrLoginActivity activity;
        private Verifier verifier;

        public TumblrAccessTask(CHHTumblrLoginActivity activity, Verifier verifier) {
            this.activity = activity;
            this.verifier = verifier;
        }

        @Override
        protected Token doInBackground(Token... params) {
            final Token requestToken = params[0];
            try {
                // Any exception in the exchange becomes a null result.
                return oAuthService.getAccessToken(requestToken, verifier);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Token accessToken) {
            super.onPostExecute(accessToken);
            // On a null result nothing is saved, and the screen closes without a result.
            if (accessToken != null) {
                // Both values are saved before finish, because the activity's finish reads them
                // back from preferences to build the result intent.
                activity.saveAccessToken(accessToken.getToken());
                activity.saveAccessSecret(accessToken.getSecret());
                activity.finish();
            } else {
                activity.finish();
            }

        }
    }

    final class OauthRequest {
        final boolean isError;
        final String  url;
        final Exception exception;

        OauthRequest(Exception exception, String url) {
            this.exception = exception;
            // isError depends only on whether an exception was passed, and url is null in the
            // error case.
            this.isError = this.exception != null;
            this.url = url;
        }
    }

    class TumblrTask extends AsyncTask<Void, Void, CHHTumblrLoginController<T>.OauthRequest> {

        @Override
        protected CHHTumblrLoginController<T>.OauthRequest doInBackground(Void... params) {
            OauthRequest request;
            try {
                // Both network calls run here, off the main thread, and a failure in either is
                // wrapped into an error OauthRequest.
                requestToken = oAuthService.getRequestToken();
                authURL = oAuthService.getAuthorizationUrl(requestToken);
                request =  new OauthRequest(null, authURL);
            } catch (Exception e) {
                request =  new OauthRequest(e, null);
            }

            return request;
        }

        @Override
        protected void onPostExecute(CHHTumblrLoginController<T>.OauthRequest result) {
            final CHHTumblrLoginActivity activity = getActivity();
            if (activity != null) {
                if (result.isError) {
                    // On failure the screen shows a short message and closes.
                    SnackbarManager.showShortMessage(activity, "Something went wrong, Please correct your timezone");
                    activity.finish();
                } else {
                    // Loading the authorization URL starts the page callbacks of
                    // tumblrWebViewClient.
                    activity.tumblrLoginWebView.loadUrl(result.url);
                }
            }
        }
    }
}
