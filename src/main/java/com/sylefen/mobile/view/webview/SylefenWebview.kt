/*
 * Turns on JavaScript and DOM storage and adds the bridge object at construction. Outgoing
 * messages are queued until the bridge script is in the page: loadUrl marks it missing, and
 * progress reaching 100 injects the script and flushes the queue. Incoming messages move to the UI
 * thread before reset requests reach the listener.
 */
package com.sylefen.mobile.view.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.jet8coin.mobile.R
import org.json.JSONObject

/**
 * Web view for the pages the server makes the app show. Each loaded page gets the message bridge
 * of res/raw/webviewjavascriptbridge.js (a screen that sets its own WebChromeClient evaluates it
 * itself): the page can ask the app to reset (its "reset" handler call), and the app can ask the
 * page to check its validation (the page's "checkValidation" handler).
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

    @JvmField
    val javascriptBridge = JavascriptBridge(context, this) { message ->
        val run = Runnable { onPageMessage(message) }
        // Bridge calls arrive on the JavaScript thread; when no activity is set, the view's own
        // post puts the handler on the UI thread instead.
        activity?.runOnUiThread(run) ?: post(run)
    }

    private var listener: Listener? = null

    /**
     * false from each loadUrl until injectBridge runs; send reads it to choose between sending and
     * queuing.
     */
    private var bridgeReady = false

    private val pendingMessages = mutableListOf<JSONObject>()

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(javascriptBridge, "JavascriptBridge")
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Runs each time loading completes, including pages reached by links inside the
                // page and not through loadUrl.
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
        send(JSONObject().put("handlerName", HANDLER_CHECK_VALIDATION))
    }

    override fun loadUrl(url: String?) {
        // Only loads made through this method clear readiness; navigation started inside the page
        // does not.
        bridgeReady = false
        super.loadUrl(url)
    }

    private fun injectBridge() {
        javascriptBridge.evaluateScript(JavascriptBridge.readStream(resources.openRawResource(R.raw.webviewjavascriptbridge)))
        bridgeReady = true
        // Messages queued before injection go out in the order they were sent, and the queue is
        // then emptied so none is sent twice.
        pendingMessages.forEach { javascriptBridge.send(it) }
        pendingMessages.clear()
    }

    private fun send(message: JSONObject) {
        if (bridgeReady) javascriptBridge.send(message) else pendingMessages.add(message)
    }

    /**
     * A message from the page: {handlerName, data, callbackId}. Answers to the app's own calls
     * ({responseId, ...}) need no handling here.
     */
    private fun onPageMessage(message: JSONObject) {
        when (message.optString("handlerName")) {
            HANDLER_RESET -> listener?.onResetRequested()
        }
        if (message.has("callbackId")) {
            // Every page call carrying a callbackId gets an empty responseData, whatever its
            // handlerName, including names with no handler here.
            send(JSONObject().put("responseId", message.getString("callbackId")).put("responseData", ""))
        }
    }

    companion object {
        private const val HANDLER_RESET = "reset"
        private const val HANDLER_CHECK_VALIDATION = "checkValidation"
    }
}
