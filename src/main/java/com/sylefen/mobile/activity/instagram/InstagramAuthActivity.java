/*
 * Runs an Instagram sign-in inside a WebView and returns the resulting access token to the caller
 * as an activity result. start passes the client id and redirect URI as extras. onCreate either
 * finishes at once with a token already in the intent, or clears WebView state and loads the
 * authorize URL. The inner WebViewClient watches navigation: a URL under the redirect URI ends the
 * flow with the token, and a load error ends it with a custom result code. Page start and finish
 * show and hide the progress dialog.
 */
package com.sylefen.mobile.activity.instagram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.sns.instagram.InstagramSessionManager;
import com.alvevo.lib.util.ActivityUtil;
import com.talbedor.sdk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InstagramAuthActivity extends AppCompatActivity {

    // The Instagram app's client id and the redirect registered for it
    public static final String CLIENT_ID = "INSTAGRAM_CLIENT_ID_PLACEHOLDER";
    public static final String REDIRECT_URI = "https://app.company.example/instagram/auth";

    private String authUrl;
    private String accessToken;
    private WebView webView;
    private ProgressDialog progressDialog;
    private InstagramSessionManager sessionManager;

    private String clientId;
    private String redirectUri;

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(com.jet8coin.mobile.R.id.titleTextView) protected TextView toolbarTitleView;

    /**
     * Both values reach onCreate as extras; 10926 is handed to the transition helper unchanged,
     * together with the intent.
     */
    public static void start(Activity activity, String instagramClientId, String instagramRedirectUri) {
        Intent intent = new Intent(activity, InstagramAuthActivity.class);
        intent.putExtra("extra-instagram-api-client-id", instagramClientId);
        intent.putExtra("extra-instagram-api-redirect-uri", instagramRedirectUri);
        ActivityUtil.transitionDownToUp(activity, intent, 10926);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        sessionManager = new InstagramSessionManager(this);

        // A token supplied in the intent short-circuits the flow: the session is stored and the
        // activity finishes without inflating a layout, so on this path the toolbar, WebView and
        // dialog are never created.
        if (getIntent().getStringExtra("extra-instagram-access-token") != null) {
            accessToken = getIntent().getStringExtra("extra-instagram-access-token");
            sessionManager.createSession(accessToken);
            finishWithToken(accessToken);
        } else {
            setContentView(com.jet8coin.mobile.R.layout.activity_instagram_auth);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitleView.setText(com.jet8coin.mobile.R.string.instagram_medium_login_title_lib);

            webView = (WebView) findViewById(com.jet8coin.mobile.R.id.webView);
            progressDialog = new ProgressDialog(this);

            // Clear cookies and cache
            webView.clearCache(true);
            webView.clearHistory();
            webView.reload();

            // Removing every cookie means the sign-in page cannot reuse an earlier session, so the
            // user always signs in afresh.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();

            // These extras are set by start; redirectUri is also what AuthWebViewClient matches
            // against to detect the callback.
            clientId = getIntent().getStringExtra("extra-instagram-api-client-id");
            redirectUri = getIntent().getStringExtra("extra-instagram-api-redirect-uri");
            try {
                // response_type=token asks for the OAuth implicit flow, so the token comes back
                // inside the redirect URL rather than through a code exchange. Only the redirect
                // URI is URL-encoded; for example a colon becomes %3A and a slash %2F.
                authUrl = "https://api.instagram.com/oauth/authorize/?client_id=" + this.clientId
                    + "&redirect_uri=" + URLEncoder.encode(this.redirectUri, "UTF-8") + "&response_type=token";
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                e.printStackTrace();
            }

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setWebViewClient(new AuthWebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // Loading starts before the dialog below is configured; the dialog is shown only from
            // onPageStarted, which is delivered on a later main-thread callback.
            webView.loadUrl(authUrl);

            // The title feature must be removed before the dialog is first shown, which is why it
            // happens here rather than in onPageStarted.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage(getString(com.jet8coin.mobile.R.string.instagram_medium_loading_message_lib));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Both paths that carry a token end here. The token goes back with RESULT_OK under the key
     * extra-access-token, not under the extra-instagram-access-token key read on input.
     */
    private void finishWithToken(final String token) {
        Intent intent = new Intent();
        intent.putExtra("extra-access-token", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The toolbar's up arrow behaves exactly like back. Leaving this way sets no result, so the
     * caller gets the default canceled result.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final class AuthWebViewClient extends WebViewClient {

        /**
         * Any URL starting with the redirect URI ends the flow, and returning true stops the
         * WebView from loading it. The token is what follows "access_token=", e.g. "abc" in
         * "cb#access_token=abc".
         */
        @Override public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (url.startsWith(redirectUri)) {
                String[] urlParts = url.split("access_token=");
                // The session manager receives the token before the result is set and the activity
                // finishes.
                sessionManager.createSession(urlParts[1]);
                finishWithToken(urlParts[1]);
                return true;
            }
            return false;
        }

        /**
         * Any error reported here ends the flow with result code 29016, with the description under
         * extra-error-description, instead of RESULT_OK.
         */
        @Override public void onReceivedError(final WebView view, final int errorCode, final String description,
            final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            final Intent intent = new Intent();
            intent.putExtra("extra-error-description", description);
            setResult(29016, intent);
            finish();
        }

        @Override public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The finishing check keeps the dialog from being shown on an activity that is
            // closing, where showing a dialog can fail with a window token error.
            if (!InstagramAuthActivity.this.isFinishing() && InstagramAuthActivity.this.progressDialog != null) {
                InstagramAuthActivity.this.progressDialog.show();
            }
        }

        @Override public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // Dismissal also checks isFinishing and isShowing, since a redirect can finish the
            // activity while a page is still loading.
            if (!InstagramAuthActivity.this.isFinishing() && InstagramAuthActivity.this.progressDialog != null && InstagramAuthActivity.this.progressDialog.isShowing()) {
                InstagramAuthActivity.this.progressDialog.dismiss();
            }
        }
    }
}
