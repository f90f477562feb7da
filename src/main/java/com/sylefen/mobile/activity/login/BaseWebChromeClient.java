/*
 * Holds at most one pending file callback. onShowFileChooser stores the callback and starts the
 * chooser, and the activity must call handleActivityResult from its onActivityResult to answer the
 * callback and clear it.
 */
package com.sylefen.mobile.activity.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the login web pages: a file input on a page opens the system chooser, whose
 * result the activity passes back through handleActivityResult.
 */
public class BaseWebChromeClient extends WebChromeClient {

  /**
   * handleActivityResult matches this request code, so the activity must forward its results
   * unchanged.
   */
  private static final int REQUEST_FILE_CHOOSER = 5173;

  private final Activity activity;
  private ValueCallback<Uri[]> filePathCallback;

  private BaseWebChromeClient(Activity activity) {
    this.activity = activity;
  }

  public static BaseWebChromeClient create(Activity activity) {
    return new BaseWebChromeClient(activity);
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
      FileChooserParams params) {
    // A chooser still open is answered with nothing before the new one starts.
    if (filePathCallback != null) {
      // WebView expects every callback to be answered once, so a replaced callback gets null, just
      // as a cancel would.
      filePathCallback.onReceiveValue(null);
    }
    filePathCallback = callback;
    try {
      activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
    } catch (ActivityNotFoundException e) {
      // When no app can pick files, the callback is dropped, and false tells WebView that this
      // client will never call it.
      filePathCallback = null;
      return false;
    }
    return true;
  }

  /**
   * Results for other request codes are ignored.
   */
  public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
      return;
    }
    // parseResult yields null for a cancelled chooser, so the page sees that no file was chosen.
    filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
    filePathCallback = null;
  }
}
