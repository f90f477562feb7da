package com.sylefen.mobile.view.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the page bridge script (raw webviewjavascriptbridge): the page posts JSON
 * messages to this object, added to the web view as "JavascriptBridge", and the app answers or
 * calls the page by evaluating WebViewJavascriptBridge._handleMessageFromJava(message).
 */
public class JavascriptBridge {

  /**
   * Handles a message the page sends under the handler's name; respond answers the page.
   */
  public interface MessageHandler {
    void handle(String data, Respond respond);
  }

  public interface Respond {
    void respond(String data);
  }

  public final Context context;
  private final WebView webView;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Map<String, MessageHandler> handlers = new HashMap<>();

  JavascriptBridge(Context context, WebView webView) {
    this.context = context;
    this.webView = webView;
  }

  public void registerHandler(String name, MessageHandler handler) {
    handlers.put(name, handler);
  }

  /**
   * Calls a handler the page registered; the page's answer is not waited for.
   */
  public void callHandler(String name, String data) {
    try {
      JSONObject message = new JSONObject().put("handlerName", name);
      if (data != null) {
        message.put("data", data);
      }
      send(message);
    } catch (JSONException e) {
      timber.log.Timber.e(e);
    }
  }

  /**
   * Called by the page script on a background thread; the handler runs on the main thread.
   */
  @JavascriptInterface
  public void postMessage(String json) {
    try {
      JSONObject message = new JSONObject(json);
      final MessageHandler handler = handlers.get(message.optString("handlerName"));
      final String data = message.has("data") ? message.optString("data") : null;
      final String callbackId = message.optString("callbackId", null);
      if (handler == null) {
        return;
      }
      mainHandler.post(() -> handler.handle(data, response -> {
        if (callbackId != null) {
          try {
            send(new JSONObject().put("responseId", callbackId).put("responseData", response));
          } catch (JSONException e) {
            timber.log.Timber.e(e);
          }
        }
      }));
    } catch (JSONException e) {
      timber.log.Timber.e(e);
    }
  }

  private void send(JSONObject message) {
    evaluateScript("WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");");
  }

  /**
   * Runs the script in the current page, on the main thread.
   */
  public void evaluateScript(final String script) {
    mainHandler.post(() -> webView.evaluateJavascript(script, null));
  }

  public static String readStream(InputStream stream) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int read;
      while ((read = stream.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      return new String(out.toByteArray(), Charset.forName("UTF-8"));
    } catch (IOException e) {
      timber.log.Timber.e(e);
      return "";
    } finally {
      try {
        stream.close();
      } catch (IOException ignored) {
      }
    }
  }
}
