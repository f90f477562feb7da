/*
 * Maps each legal or partner page to a title resource and a URL, and builds an intent that opens
 * it in WebViewActivity. Each constant supplies its own screen-tracking call through the global
 * environment, so trackView needs Environment2 to be registered first, except for HIJETS.
 */
package com.sylefen.mobile.di

import android.content.Context
import android.content.Intent
import com.sylefen.mobile.activity.webview.WebViewActivity
import com.jet8coin.mobile.R

enum class LegalLink(
        val titleRes: Int,
        val link: String
) {
    TOC(R.string.ft_title_actionbar_term, "https://app.company.example/terms") {
        override fun trackView() {
            Environment2.requireInstance().analytics.trackScreen("Terms and Conditions Screen")
        }
    },
    GUIDELINES(R.string.ft_title_actionbar_guidelines, "https://app.company.example/guidelines") {
        override fun trackView() {
            Environment2.requireInstance().analytics.trackScreen("Guidelines Screen")
        }
    },
    PRIVACY(R.string.ft_title_actionbar_privacypolicy, "https://app.company.example/privacy") {
        override fun trackView() {
            Environment2.requireInstance().analytics.trackScreen("Legal Screen")
        }
    },
    HIJETS(R.string.ft_title_actionbar_hijets, "https://www.travel-partner.example") {
        // HIJETS is the only link that records no screen view.
        override fun trackView() {/* no-op */}
    };

    /**
     * The title is resolved from the resource at call time, so it follows the context's current
     * locale.
     */
    fun createIntent(context: Context): Intent {
        val title = context.getString(titleRes)
        return WebViewActivity.newIntent(context, title, link, false)
    }

    abstract fun trackView()
}
