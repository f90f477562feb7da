package com.alvevo.lib.activity.tumblr;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.manager.SnackbarManager;

import org.b.a.a.c_2;
import org.b.a.a_2;
import org.b.d.j_2;
import org.b.d.l;
import org.b.e.b_2;

/**
 * TumblrTask fills requestToken and authURL off the main thread, then loads authURL in the
 * WebView. When the WebView reaches the callback URL, TumblrAccessTask passes requestToken and the
 * oauth_verifier value to oAuthService and saves what comes back.
 */
public class CHHTumblrLoginController<T extends CHHTumblrLoginActivity> extends BaseActivityController<T> {

    private j_2 requestToken;

    public CHHTumblrLoginController(T activity) {
        super(activity);
    }

    b_2 oAuthService;

    @Override
    protected void onCreate() {
        super.onCreate();
        final CHHTumblrLoginActivity activity = getActivity();
        // With no activity, no service is built and no login is started.
        if (activity == null) return;

        final a_2 builder = new a_2();
        builder.d = a_2.a(c_2.class);
        final String consumerKey = activity.tumblrConsumerKey;
        org.b.g.c_2.a(consumerKey, "Invalid Api key");
        builder.a = consumerKey;
        final String consumerSecret = activity.tumblrConsumerSecret;
        org.b.g.c_2.a(consumerSecret, "Invalid Api secret");
        builder.b = consumerSecret;
        final String callbackUrl = activity.tumblrCallbackUrl;
        org.b.g.c_2.a((Object) callbackUrl, "Callback can't be null");
        builder.c = callbackUrl;
        org.b.g.c_2.a(builder.d, "You must specify a valid api through the provider() method");
        org.b.g.c_2.a(builder.a, "You must provide an api key");
        org.b.g.c_2.a(builder.b, "You must provide an api secret");
        // oAuthService must be assigned before authenticate(), because TumblrTask uses it on a
        // background thread.
        oAuthService = builder.d.a(new org.b.d.a_2(builder.a, builder.b, builder.c, builder.f, builder.e, builder.g));
        authenticate();
    }

    private String authURL;
    protected WebViewClient tumblrWebViewClient = new WebViewClient() {
        // The activity is captured once, when this field is initialized during controller
        // construction. Later callbacks reuse it.
        CHHTumblrLoginActivity activity = getActivity();
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            // The match uses contains, so any URL that holds the callback URL as a substring
            // counts. Returning true stops the WebView from loading it.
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
            final l verifier = new l(oauthVerifier);
            // requestToken was assigned by TumblrTask before authURL was loaded, and the callback
            // can only be reached from that page.
            new TumblrAccessTask(activity, verifier).execute(requestToken);
        }
    }

    /**
     * Used to retrieve the OAuth access tokens after the request tokens have been authorized by
     * the user.
     */

    class TumblrAccessTask extends AsyncTask<j_2, Void, j_2> {
        private CHHTumblrLoginActivity activity;
        private l verifier;

        public TumblrAccessTask(CHHTumblrLoginActivity activity, l verifier) {
            this.activity = activity;
            this.verifier = verifier;
        }

        @Override
        protected j_2 doInBackground(j_2... params) {
            final j_2 requestToken = params[0];
            return oAuthService.a(requestToken, verifier);
        }

        @Override
        protected void onPostExecute(j_2 accessToken) {
            super.onPostExecute(accessToken);
            // On a null result nothing is saved, and the activity stays open.
            if (accessToken != null) {
                activity.saveAccessToken(accessToken.a);
                activity.saveAccessSecret(accessToken.b);
                // Both values are saved before finish, so finish can put them into the result
                // intent.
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
            // isError is true exactly when exception is set. In that case url is null.
            this.isError = this.exception != null;
            this.url = url;
        }
    }

    class TumblrTask extends AsyncTask<Void, Void, CHHTumblrLoginController<T>.OauthRequest> {

        @Override
        protected CHHTumblrLoginController<T>.OauthRequest doInBackground(Void... params) {
            OauthRequest request;
            try {
                // These fields are written on a background thread and read later on the main
                // thread. Any exception becomes an error result.
                requestToken = oAuthService.a();
                authURL = oAuthService.a(requestToken);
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
                    // On any failure this message is shown and the screen closes. The caller then
                    // gets the result extras only if a token and a secret were already stored.
                    SnackbarManager.showShortMessage(activity, "Something went wrong, Please correct your timezone");
                    activity.finish();
                } else {
                    activity.tumblrLoginWebView.loadUrl(result.url);
                }
            }
        }
    }
}
