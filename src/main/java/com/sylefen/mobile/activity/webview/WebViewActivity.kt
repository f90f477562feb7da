/*
 * Shows a web page under a toolbar in a screen opened through newIntent, whose extras set the
 * title and whether the window goes full screen. The page comes from the view model: the urlState
 * observer loads the URL on LOADING, then switches between the web view, a progress bar and an
 * empty layout as the state changes. Analytics start and stop are reported in onStart and onStop,
 * and every call to finish applies a left-to-right transition.
 */
package com.sylefen.mobile.activity.webview

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import dagger.android.AndroidInjection
import com.alvevo.lib.core.fcm.CoreNotificationHandler
import com.alvevo.lib.presentation.ResourceState
import com.alvevo.lib.util.ActivityUtil
import com.alvevo.lib.util.isNotNullAndNotEmpty
import com.sylefen.mobile.AppIds
import com.sylefen.mobile.base.NewSylefenActivity
import com.sylefen.mobile.presentation.WebUrlViewModel
import com.google.android.gms.analytics.GoogleAnalytics
import com.jet8coin.mobile.R

class WebViewActivity : NewSylefenActivity() {

    /**
     * Must be set by the inject call in onCreate before webClient is read, otherwise the lateinit
     * access throws.
     */
    lateinit var viewModel: WebUrlViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // inject dependencies
        AndroidInjection.inject(this)

        // Defaults to false, so an intent without this extra gets the normal titled window.
        val showFullScreen = intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)
        if (showFullScreen) {
            // Window features must be requested before setContentView, which is why this block
            // comes before the layout is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        setContentView(R.layout.activity_webview)

        CoreNotificationHandler.reset(this, intent)

        // Falls back to the app name when the title extra is absent, which newIntent arranges for
        // a null or empty title.
        findViewById<TextView>(AppIds.ViewIds.titleTextView).text =
                intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.app_name)
        setSupportActionBar(findViewById(AppIds.ViewIds.toolbar))
        // configure the support action bar
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The action bar's own title is hidden, so only the toolbar's TextView shows the
            // title.
            setDisplayShowTitleEnabled(false)
        }

        findViewById<WebView>(AppIds.ViewIds.webView).apply {
            webViewClient = viewModel.webClient
        }

        // Uses the same state mapping as the JS web screen: LOADING loads it.data and shows only
        // the progress bar, SUCCESS reveals the page, and a null resource or any other status
        // shows the empty layout.
        viewModel.urlState.observe(this, Observer {
                when (it?.status) {
                    ResourceState.LOADING -> {
                        findViewById<WebView>(AppIds.ViewIds.webView).loadUrl(it.data)

                        findViewById<WebView>(AppIds.ViewIds.webView).visibility = View.GONE
                        findViewById<ProgressBar>(AppIds.ViewIds.loadingProgressBar).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(AppIds.ViewIds.emptyLayout).visibility = View.GONE
                    }

                    ResourceState.SUCCESS -> {
                        findViewById<WebView>(AppIds.ViewIds.webView).visibility = View.VISIBLE
                        findViewById<ProgressBar>(AppIds.ViewIds.loadingProgressBar).visibility = View.GONE
                        findViewById<RelativeLayout>(AppIds.ViewIds.emptyLayout).visibility = View.GONE
                    }

                    else -> {
                        findViewById<WebView>(AppIds.ViewIds.webView).visibility = View.GONE
                        findViewById<ProgressBar>(AppIds.ViewIds.loadingProgressBar).visibility = View.GONE
                        findViewById<RelativeLayout>(AppIds.ViewIds.emptyLayout).visibility = View.VISIBLE
                    }
                }
            })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused instance resets notifications for the new intent but keeps its current title,
        // full-screen mode and page.
        CoreNotificationHandler.reset(this, intent)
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
        // Called after super.finish() inside this override, so the transition goes with every
        // close that routes through finish.
        ActivityUtil.transitionLeftToRight(this)
    }

    companion object {
        private const val EXTRA_TITLE = "com.sylefen.mobile.activity.webview.extra_title"
        private const val EXTRA_FULL_SCREEN = "com.sylefen.mobile.activity.webview.full_screen"
        private const val EXTRA_WEB_LINK = "com.sylefen.mobile.activity.webview.extra_web_link"

        /**
         * Example: newIntent(ctx, "", link, true) stores no title extra, so the toolbar shows the
         * app name, and the window opens without a title bar in full screen.
         */
        fun newIntent(context: Context, title: String?, webLink: String, fullScreen: Boolean): Intent =
                Intent(context, WebViewActivity::class.java).apply {
                    if (title.isNotNullAndNotEmpty()) {
                        putExtra(EXTRA_TITLE, title)
                    }
                    putExtra(EXTRA_FULL_SCREEN, fullScreen)
                    putExtra(EXTRA_WEB_LINK, webLink)
                }
    }
}
