/*
 * Publishes the load state of one web view item through LiveData. The item comes from the
 * constructor bundle. Init publishes LOADING with the item, or ERROR with no data when the bundle
 * has none. Once attached to a WebView, webViewClient overwrites that state with SUCCESS or ERROR,
 * carrying the same item, and whichever callback runs last decides the final value.
 */
package com.alvevo.lib.presentation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alvevo.lib.base.BaseViewModel
import com.alvevo.lib.entity.WebViewItem
import com.alvevo.lib.presentation.Resource
import com.alvevo.lib.presentation.ResourceState

class WebViewItemViewModel(extra: Bundle) : BaseViewModel() {
    companion object {
        const val EXTRA_WEBVIEW_ITEM = "web-view-item"
    }

    val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            webViewItemResource.setValue(Resource(ResourceState.SUCCESS, webViewItem))
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            webViewItemResource.setValue(Resource(ResourceState.ERROR, webViewItem, "Failed to load Url"))
        }
    }

    val webViewItemResource = MutableLiveData<Resource<WebViewItem>>()

    private val webViewItem: WebViewItem? = extra.getParcelable(EXTRA_WEBVIEW_ITEM)

    /**
     * This block runs after the property initializers above, so webViewItemResource and
     * webViewItem are already set here. Moving it above them would read uninitialized fields.
     */
    init {
        webViewItem?.run {
            webViewItemResource.setValue(Resource(ResourceState.LOADING, webViewItem))
        } ?: run {
            webViewItemResource.setValue(Resource(ResourceState.ERROR, null, "Empty Url"))
        }
    }
}
