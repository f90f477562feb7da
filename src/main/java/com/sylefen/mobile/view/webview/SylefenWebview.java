package com.sylefen.mobile.view.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view of the app's own pages, with the page bridge: a page may ask the app to reset
 * ("resetRequested"), and the app may ask the page to check the account's validation
 * ("checkValidation").
 */
public class SylefenWebview extends WebView {

  public interface Listener {
    void onResetRequested();
  }

  public final JavascriptBridge javascriptBridge;
  private Listener listener;
  private Activity activity;

  public SylefenWebview(Context context) {
    this(context, null);
  }

  public SylefenWebview(Context context, AttributeSet attrs) {
    super(context, attrs);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setDomStorageEnabled(true);
    javascriptBridge = new JavascriptBridge(context, this);
    addJavascriptInterface(javascriptBridge, "JavascriptBridge");
    javascriptBridge.registerHandler("resetRequested", (data, respond) -> {
      if (listener != null) {
        listener.onResetRequested();
      }
    });
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public Activity getActivity() {
    return activity;
  }

  /**
   * The activity hosting this view.
   */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public void checkValidation() {
    javascriptBridge.callHandler("checkValidation", null);
  }
}
