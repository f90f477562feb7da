package com.alvevo.lib.activity.tumblr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alvevo.lib.R;
import com.alvevo.lib.base.BaseTitleActivity;

/**
 * Activity that lets the user log into Tumblr via WebView.
 *
 * <p>If the login is successful, the resulting OAuth access token and secret will be returned as
 * extras in the Activity's result Intent. See the extras in {@link CHHTumblrLoginActivity}
 */
public class CHHTumblrLoginActivity extends BaseTitleActivity<CHHTumblrLoginController> {

    /** Log tag. */
    private static final String TAG = "TumblrLogin";

    /** Extra to be returned from result Intent. String for OAuth access token. */
    public static final String EXTRA_ACCESS_TOKEN = "extra-access-token";
    /** Extra to be returned from result Intent. String for OAuth access secret. */
    public static final String EXTRA_ACCESS_SECRET = "extra-access-secret";

    /** OAuth request parameter. */
    public static final String OAUTH_VERIFIER = "oauth_verifier";

    /** Preference key to store OAuth access token that is retrieved from OAuth handshake. */
    public static final String PREF_ACCESS_TOKEN = "access_token";
    /** Preference key to store OAuth access secret that is retrieved from OAuth handshake. */
    public static final String PREF_ACCESS_SECRET = "access_secret";

    /** Key name for shared preferences that contain the login information. */
    public static final String PREFERENCE_NAME = "tumblr_oauth";

    /**
     * Intent extra keys for the values passed to startActivity. onCreate reads them back.
     */
    private static final String TUMBLR_CONSUMER_KEY = "tumblr-consumer-key";
    private static final String TUMBLR_CONSUMER_SECRET = "tumblr-consumer-secret";
    private static final String TUMBLR_CALLBACK_URL = "tumblr-callback-url";

    /**
     * Package-private so that CHHTumblrLoginController can read them.
     */
    String tumblrConsumerKey;
    String tumblrConsumerSecret;
    String tumblrCallbackUrl;

    private SharedPreferences prefs;

    ProgressBar progressBar;
    WebView tumblrLoginWebView;

    /**
     * Starts login for a result. On success the result intent carries EXTRA_ACCESS_TOKEN and
     * EXTRA_ACCESS_SECRET. Otherwise no result is set, and the caller gets the platform default,
     * RESULT_CANCELED.
     */
    public static void startActivity(
            Activity activity,
            int requestCode,
            String consumerKey,
            String consumerSecret,
            String callbackUrl) {
        final Intent intent = new Intent(activity, CHHTumblrLoginActivity.class);
        intent.putExtra(TUMBLR_CONSUMER_KEY, consumerKey);
        intent.putExtra(TUMBLR_CONSUMER_SECRET, consumerSecret);
        intent.putExtra(TUMBLR_CALLBACK_URL, callbackUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String generateActionBarTitle() {
        return getString(R.string.title_tumblr_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored token means the user is already logged in. finish() does not return from
        // onCreate, so the rest of this method still runs.
        if (isConnected()) {
            finish();
        }
        setContentView(R.layout.activity_tumblr_login);
        prefs = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        tumblrConsumerKey = getIntent().getStringExtra(TUMBLR_CONSUMER_KEY);
        tumblrConsumerSecret = getIntent().getStringExtra(TUMBLR_CONSUMER_SECRET);
        tumblrCallbackUrl = getIntent().getStringExtra(TUMBLR_CALLBACK_URL);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tumblrLoginWebView = (WebView) findViewById(R.id.webview_tumblr_login);
        tumblrLoginWebView.getSettings().setJavaScriptEnabled(true);
        final CHHTumblrLoginController controller = getController();
        // The controller's client watches for the callback URL and shows or hides progressBar.
        tumblrLoginWebView.setWebViewClient(controller.tumblrWebViewClient);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    private boolean isConnected() {
        // Only the token is checked here, while finish requires both the token and the secret.
        return getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).getString(PREF_ACCESS_TOKEN, null) != null;
    }

    /**
     * apply() writes to disk later, but the in-memory preferences change at once, so finish can
     * read the value right after.
     */
    protected void saveAccessToken(String accessToken) {
        final SharedPreferences.Editor editor = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_ACCESS_TOKEN, accessToken);
        editor.apply();
    }

    private String getAccessToken() {
        return getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).getString(PREF_ACCESS_TOKEN, null);
    }

    /**
     * The argument is stored under PREF_ACCESS_SECRET.
     */
    protected void saveAccessSecret(String accessToken) {
        final SharedPreferences.Editor editor = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_ACCESS_SECRET, accessToken);
        editor.apply();
    }

    private String getAccessSecret() {
        return getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).getString(PREF_ACCESS_SECRET, null);
    }

    /**
     * All exits pass through here. A result intent is set only when both a token and a secret are
     * stored.
     */
    @Override
    public void finish() {
        final String accessToken = getAccessToken();
        final String accessSecret = getAccessSecret();
        if (accessToken != null && accessSecret != null) {
            final Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
            resultIntent.putExtra(EXTRA_ACCESS_SECRET, accessSecret);
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }
}
