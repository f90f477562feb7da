/*
 * Shows a WebViewItem's page, either in an external browser app or in an in-app WebView that swaps
 * visibility with a progress bar. The launch helpers put the item into the intent under
 * "web-view-item". onCreate injects the view model, gives its WebViewClient to the WebView, and
 * then observes the item resource. A LOADING state sets the title and loads the URL, SUCCESS
 * reveals the page, and any other state keeps the spinner showing.
 */
package com.alvevo.lib.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.alvevo.lib.R
import com.alvevo.lib.base.CoreTitleActivity
import com.alvevo.lib.entity.WebViewItem
import com.alvevo.lib.presentation.Resource
import com.alvevo.lib.presentation.ResourceState
import com.alvevo.lib.presentation.viewmodel.WebViewItemViewModel
import com.alvevo.lib.util.ActivityUtil
import javax.inject.Inject

class ChhWebViewActivity  : CoreTitleActivity() {

    @Inject lateinit var viewModel : WebViewItemViewModel

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, webViewItem: WebViewItem) {
            val intent = Intent(activity, ChhWebViewActivity::class.java)
            intent.putExtra("web-view-item", webViewItem)
            ActivityUtil.transitionRightToLeft(activity, intent)
        }

        @JvmStatic
        fun startBrowserIfNotActivity(activity: Activity, webViewItem: WebViewItem) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webViewItem.url))
            // resolveActivity returns null when no installed app handles ACTION_VIEW for this URL,
            // and only then does it fall back to the in-app screen.
            if(intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                startActivity(activity, webViewItem)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before viewModel is first read, or the lateinit property throws
        // UninitializedPropertyAccessException.
        dagger.android.AndroidInjection.inject(this)
        setContentView(R.layout.activity_webview_lib)

        val webview = findViewById<WebView>(R.id.webView)

        webview.webViewClient = viewModel.webViewClient

        // The cache, including disk files, and the back history are cleared before any page loads
        // in this WebView.
        webview.clearCache(true)
        webview.clearHistory()
        val settings = webview.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true

        viewModel.webViewItemResource.observe(this, Observer<Resource<WebViewItem>> { resource ->
            when(resource?.status) {
                ResourceState.LOADING -> {
                    // The !! cannot fail here, because a null resource gives a null status and
                    // falls to the else branch. The data can still be null, and then only the
                    // spinner changes.
                    val webViewObj = resource!!.data
                    if (webViewObj != null) {
                        initActionBar(webViewObj.title)
                        findViewById<WebView>(R.id.webView).loadUrl(webViewObj.url)
                    }
                    findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = View.VISIBLE
                    findViewById<WebView>(R.id.webView).visibility = View.GONE
                }
                ResourceState.SUCCESS -> {
                    findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = View.GONE
                    findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                }
                else -> {
                    // This covers any other status, including a null resource. The spinner stays
                    // visible and the page stays hidden.
                    findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = View.VISIBLE
                    findViewById<WebView>(R.id.webView).visibility = View.GONE
                }
            }
        })
    }
}
