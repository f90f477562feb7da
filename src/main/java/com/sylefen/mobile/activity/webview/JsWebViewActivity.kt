/*
 * Hosts a SylefenWebview whose page loading is driven by the view model: the urlState observer
 * loads the URL when the state turns LOADING, then switches between the web view, the progress bar
 * and the empty layout as the state changes. The activity registers itself as the view's listener,
 * so a reset request sends a local refresh broadcast, opens login and closes this screen. Every
 * intent, whether at creation or when the activity is reused, is checked for a handler-name extra
 * that can trigger a validation check on the web view.
 */
package com.sylefen.mobile.activity.webview

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import dagger.android.AndroidInjection
import com.alvevo.lib.core.fcm.CoreNotificationHandler
import com.alvevo.lib.presentation.ResourceState
import com.alvevo.lib.util.ContextUtil
import com.sylefen.mobile.AppIds
import com.sylefen.mobile.SylefenApplication
import com.sylefen.mobile.base.NewSylefenActivity
import com.sylefen.mobile.filter.LogoutHelper
import com.sylefen.mobile.presentation.WebUrlViewModel
import com.sylefen.mobile.view.webview.SylefenWebview
import com.google.android.gms.analytics.GoogleAnalytics
import com.jet8coin.mobile.R

/**
 * Screen hosting a SylefenWebview. As its Listener, it handles reset requests by sending users back
 * to login.
 */
class JsWebViewActivity : NewSylefenActivity(), SylefenWebview.Listener {

    /**
     * Read in onCreate right after AndroidInjection.inject; if injection leaves it unset, reading
     * webClient throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WebUrlViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject dependencies
        AndroidInjection.inject(this)

        setContentView(R.layout.activity_jswebview)

        CoreNotificationHandler.reset(this, intent)

        // init jsWebView.
        val webview: SylefenWebview = findViewById(AppIds.ViewIds.jsWebView)
        // The listener and the activity reference are both set before any URL loads, so callbacks
        // such as onResetRequested can reach this screen from the first page.
        webview.setListener(this)
        webview.activity = this
        webview.webViewClient = viewModel.webClient

        // A null resource, or any status other than LOADING and SUCCESS, falls through to the else
        // branch and shows only the empty layout.
        viewModel.urlState.observe(this, Observer {
            when (it?.status) {
                ResourceState.LOADING -> {
                    // The URL is loaded only on the LOADING transition, and the web view stays
                    // hidden until the view model reports SUCCESS.
                    findViewById<SylefenWebview>(AppIds.ViewIds.jsWebView).loadUrl(it.data)

                    findViewById<SylefenWebview>(AppIds.ViewIds.jsWebView).visibility = View.GONE
                    findViewById<ProgressBar>(AppIds.ViewIds.loadingProgressBar).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(AppIds.ViewIds.emptyLayout).visibility = View.GONE
                }

                ResourceState.SUCCESS -> {
                    findViewById<SylefenWebview>(AppIds.ViewIds.jsWebView).visibility = View.VISIBLE
                    findViewById<ProgressBar>(AppIds.ViewIds.loadingProgressBar).visibility = View.GONE
                    findViewById<RelativeLayout>(AppIds.ViewIds.emptyLayout).visibility = View.GONE
                }

                else -> {
                    findViewById<SylefenWebview>(AppIds.ViewIds.jsWebView).visibility = View.GONE
                    findViewById<ProgressBar>(AppIds.ViewIds.loadingProgressBar).visibility = View.GONE
                    findViewById<RelativeLayout>(AppIds.ViewIds.emptyLayout).visibility = View.VISIBLE
                }
            }
        })

        // Runs after the web view and observer are set up, so a checkValidation request acts on a
        // configured view.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        GoogleAnalytics.getInstance(this).reportActivityStart(this)
    }

    override fun onStop() {
        super.onStop()
        GoogleAnalytics.getInstance(this).reportActivityStop(this)
    }

    override fun finish() {
        super.finish()
        ContextUtil.playSoundEffect(this, R.raw.sound_back)
    }

    /**
     * Without the super call the back key is ignored, so the screen closes only through finish(),
     * as in onResetRequested.
     */
    override fun onBackPressed() {
        // no super
    }

    override fun onResetRequested() {
        // ask the rest of the app to refresh
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_REFRESH))
        LogoutHelper.navigateToLoginActivity(application as SylefenApplication)
        finish()
    }

    /**
     * A missing extra yields null and, like any name other than "checkValidation", matches no
     * branch and does nothing.
     */
    private fun handleIntent(intent: Intent) {
        val handlerName = intent.getStringExtra(EXTRA_HANDLER_NAME)
        when (handlerName) {
            HANDLER_NAME_CHECK_VALIDATION ->
                findViewById<SylefenWebview>(AppIds.ViewIds.jsWebView).checkValidation()
        }
    }

    companion object {
        private const val EXTRA_HANDLER_NAME = "com.sylefen.mobile.activity.webview.handler_name"
        private const val HANDLER_NAME_CHECK_VALIDATION = "checkValidation"
        private const val ACTION_REFRESH = "action-refresh"
    }
}
