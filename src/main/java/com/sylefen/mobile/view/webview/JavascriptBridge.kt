/*
 * Carries messages both ways between app and page. Outgoing JSON is put into a script that is
 * evaluated with no result callback, and incoming JSON strings are parsed and handed to onMessage.
 */
package com.sylefen.mobile.view.webview

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject
import java.io.InputStream

/**
 * The app's side of the page message bridge (res/raw/webviewjavascriptbridge.js). The page posts
 * its messages to the object added to the web view as "JavascriptBridge"; the app evaluates scripts
 * in the page and sends it messages through WebViewJavascriptBridge._handleMessageFromJava.
 */
class JavascriptBridge(@JvmField val context: Context,
                       private val webView: WebView,
                       private val onMessage: (JSONObject) -> Unit) {

    fun evaluateScript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    fun send(message: JSONObject) {
        // JSONObject's string form is a valid JavaScript object literal, so the message becomes
        // the call's argument without extra quoting.
        evaluateScript("WebViewJavascriptBridge._handleMessageFromJava($message);")
    }

    /**
     * Called by the page, on the web view's JavaScript thread, with a message in JSON.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        // Malformed JSON throws JSONException here on the JavaScript thread, so onMessage only
        // ever receives parsed objects.
        onMessage(JSONObject(json))
    }

    companion object {
        @JvmStatic
        fun readStream(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
    }
}
