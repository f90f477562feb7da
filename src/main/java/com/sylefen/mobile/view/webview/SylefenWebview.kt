package com.sylefen.mobile.view.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.jet8coin.mobile.R
import org.json.JSONObject

/**
 * Web view for the pages the server makes the app show. Each loaded page gets the message bridge
 * of res/raw/webviewjavascriptbridge.js: the page can ask the app to reset (the "reset" handler),
 * and the app can ask the page to check its validation (the page's "checkValidation" handler).
 */
class SylefenWebview @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    interface Listener {
        fun onResetRequested()
    }

    /**
     * The screen showing this view; messages from the page are handled on its UI thread.
     */
    var activity: Activity? = null

    private var listener: Listener? = null

    private var bridgeReady = false

    private val pendingMessages = mutableListOf<String>()

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(PageMessages(), "JavascriptBridge")
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) injectBridge()
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Asks the page to check its validation; sent once the bridge is in the page.
     */
    fun checkValidation() {
        send(JSONObject().put("handlerName", HANDLER_CHECK_VALIDATION).toString())
    }

    override fun loadUrl(url: String?) {
        bridgeReady = false
        super.loadUrl(url)
    }

    private fun injectBridge() {
        val script = resources.openRawResource(R.raw.webviewjavascriptbridge).bufferedReader().use { it.readText() }
        evaluateJavascript(script, null)
        bridgeReady = true
        pendingMessages.forEach { evaluateJavascript(toPage(it), null) }
        pendingMessages.clear()
    }

    private fun send(message: String) {
        if (bridgeReady) evaluateJavascript(toPage(message), null) else pendingMessages.add(message)
    }

    private fun toPage(message: String) = "WebViewJavascriptBridge._handleMessageFromJava($message);"

    /**
     * A message from the page: {handlerName, data, callbackId}. Answers to the app's own calls
     * ({responseId, ...}) need no handling here.
     */
    private fun onPageMessage(json: String) {
        val message = JSONObject(json)
        when (message.optString("handlerName")) {
            HANDLER_RESET -> listener?.onResetRequested()
        }
        if (message.has("callbackId")) {
            send(JSONObject().put("responseId", message.getString("callbackId")).put("responseData", "").toString())
        }
    }

    private inner class PageMessages {
        @JavascriptInterface
        fun postMessage(json: String) {
            val run = Runnable { onPageMessage(json) }
            activity?.runOnUiThread(run) ?: post(run)
        }
    }

    companion object {
        private const val HANDLER_RESET = "reset"
        private const val HANDLER_CHECK_VALIDATION = "checkValidation"
    }
}
