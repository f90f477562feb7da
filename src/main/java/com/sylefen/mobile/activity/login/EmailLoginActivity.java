/*
 * Runs a web login page inside a WebView and reports its outcome to the caller as an activity
 * result. start() passes the page address in the auth-url extra; onCreate clears all cookies,
 * wires AuthWebViewClient and loads it. A navigated URL with a token query parameter finishes the
 * screen with that token under data-access-token and code Integer.MAX_VALUE, a load error finishes
 * with the description under data-error-message and Integer.MAX_VALUE - 1, and Back finishes with
 * RESULT_CANCELED.
 */
package com.sylefen.mobile.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.UriUtil;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.sylefen.mobile.view.webview.SylefenWebview;
import com.sylefen.mobile.view.webview.JavascriptBridge;
import com.jet8coin.mobile.R;

import java.util.HashMap;

public class EmailLoginActivity extends SylefenActivity {

  /**
   * Created last in onCreate, after loading has begun, so the client callbacks null-check it
   * before use.
   */
  private ProgressDialog loadingDialog;

  @BindView(R.id.error_view) protected GenericActionViewGroup errorView;
  @BindView(R.id.toolbar_divider) protected View toolbarDivider;
  @BindString(R.string.activity_title_email_login) protected String title;
  @BindView(R.id.titleTextView) protected TextView titleView;
  @BindView(com.talbedor.sdk.R.id.toolbar) protected Toolbar toolbar;
  @BindView(R.id.web_view) protected SylefenWebview webView;

  private BaseWebChromeClient chromeClient;

  private final class AuthWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
      HashMap<String, String> map = UriUtil.getQueryMap(Uri.parse(url));

      // Only the parameter names are logged so the token itself stays out of the log
      timber.log.Timber.d("Query keys: %s.", map.keySet());

      // Returning true stops the WebView from loading the token URL, and finish ends the screen
      // with the token result.
      if (map.containsKey("token")) {
        String token = map.get("token");
        Intent i = new Intent();
        i.putExtra("data-access-token", token);
        setResult(Integer.MAX_VALUE, i);
        finish();

        return true;
      } else {
        return false;
      }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
      super.onPageStarted(webView, url, favicon);

      timber.log.Timber.d("Page Started: %s.", url);
      // The bridge script is evaluated at each page start, so every newly loaded page receives it.
      JavascriptBridge bridge = EmailLoginActivity.this.webView.javascriptBridge;
      bridge.evaluateScript(JavascriptBridge.readStream(bridge.context.getResources()
          .openRawResource(com.talbedor.sdk.R.raw.webviewjavascriptbridge)));

      // No dialog is shown for a finishing activity or before onCreate has built it.
      if (isFinishing() || loadingDialog == null) {
        return;
      }
      loadingDialog.show();
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);

      timber.log.Timber.d("Page Finished: %s.", url);
      // Only a showing dialog is dismissed, and the toolbar divider becomes visible only after
      // such a dismissal.
      if (isFinishing() || loadingDialog == null || !loadingDialog.isShowing()) {
        return;
      }
      loadingDialog.dismiss();
      toolbarDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
      timber.log.Timber.d("Page Error.");
      super.onReceivedError(view, errorCode, description, failingUrl);

      // Dismissed before finishing so the dialog does not outlive the activity's window.
      if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }

      Intent i = new Intent();
      i.putExtra("data-error-message", description);
      setResult(Integer.MAX_VALUE - 1, i);
      finish();
    }
  }

  /**
   * The transition helper receives request code 54126, which the caller must match when it reads
   * this screen's result.
   */
  public static void start(Activity activity, String url) {
    Intent intent = new Intent(activity, EmailLoginActivity.class);
    intent.putExtra("auth-url", url);
    ActivityUtil.transitionDownToUp(activity, intent, 54126);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_email_login);
    ButterKnife.bind(this);

    // Wiping cookies first means a session cookie from an earlier visit cannot carry over into
    // this login.
    CookieSyncManager.createInstance(this);
    CookieManager.getInstance().removeAllCookie();

    setSupportActionBar(toolbar);
    titleView.setText(title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    chromeClient = BaseWebChromeClient.create(this);

    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setListener(this::finish);
    webView.setActivity(this);
    webView.setWebViewClient(new AuthWebViewClient());
    webView.setWebChromeClient(chromeClient);
    // Reads the address start() put in the auth-url extra.
    webView.loadUrl(getIntent().getStringExtra("auth-url"));

    loadingDialog = new ProgressDialog(this);
    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    loadingDialog.setMessage(getString(R.string.instagram_medium_loading_message_lib));
    loadingDialog.setIndeterminate(true);
    loadingDialog.setCanceledOnTouchOutside(false);
  }

  @Override
  public void onBackPressed() {
    // Set before super.onBackPressed finishes the activity, so the caller sees RESULT_CANCELED.
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Reports screen start to Google Analytics, paired with the stop report in onStop.
    com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Every result also goes to the chrome client built in onCreate.
    chromeClient.handleActivityResult(requestCode, resultCode, intent);
  }
}
