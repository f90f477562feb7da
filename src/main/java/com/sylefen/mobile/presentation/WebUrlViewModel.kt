/*
 * Tracks the loading of one web page. The URL is read from the Bundle under EXTRA_WEB_LINK, and
 * urlState starts as LOADING with that URL. The WebViewClient, once installed on the view, moves
 * the state to SUCCESS when a page finishes and to ERROR on a load error.
 */
package com.sylefen.mobile.presentation

import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alvevo.lib.base.BaseViewModel
import com.alvevo.lib.presentation.Resource
import com.alvevo.lib.presentation.ResourceState

class WebUrlViewModel(extra: Bundle) : BaseViewModel() {

    companion object {
        const val EXTRA_WEB_LINK = "com.sylefen.mobile.activity.webview.extra_web_link"
    }

    private val url: String = extra.getString(EXTRA_WEB_LINK)

    val urlState: MutableLiveData<Resource<String>> = MutableLiveData<Resource<String>>()
        .apply { val imageUrl = url; setValue(Resource(ResourceState.LOADING, imageUrl)) }

    val webClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The qualified this@WebUrlViewModel is needed because the url parameter shadows the
            // property, so the requested URL is reported rather than the finished one.
            urlState.setValue(Resource(ResourceState.SUCCESS, this@WebUrlViewModel.url))
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // This callback has no url parameter, so url here is the view model's property.
            urlState.setValue(Resource(ResourceState.ERROR, url, "Failed to load Url"))
        }
    }

}
