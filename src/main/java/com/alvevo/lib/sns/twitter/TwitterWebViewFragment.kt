/*
 * Shows the Twitter authorization page in a WebView and completes the OAuth exchange itself.
 * onViewCreated loads the URL from the arguments and installs a WebViewClient. When a redirect
 * carries oauth_verifier, the verifier and TwitterUtil's request token are exchanged for an access
 * token. That token is sent as a local ACTION_ON_GET_TOKEN broadcast for TwitterBroadcastReceiver,
 * and then the host activity finishes.
 */
package com.alvevo.lib.sns.twitter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alvevo.lib.R
import timber.log.Timber
import twitter4j.auth.AccessToken

class TwitterWebViewFragment : Fragment() {


    private var twitterUrl: String = ""

    companion object {
        private const val AUTHENTICATION_URL_TAG = "AUTHENTICATION_URL_TAG"
        private const val USER_TOKEN_URL_TAG = "USER_TOKEN_URL_TAG"
        private const val USER_TOKEN_URL_SECRET_TAG = "USER_TOKEN_URL_SECRET_TAG"
        private const val CONSUMER_TAG = "CONSUMER_TAG"

        private const val TWITTER_OAUTH_VERIFIER_URI = "oauth_verifier="
        private const val TWITTER_DENIED_URI = "denied="
        private const val TWITTER_OAUTH_VERIFIER = "oauth_verifier"

        const val TWITTER_TOKEN_FROM_BUNDLE = "token-from-bundle"
        const val ACTION_ON_GET_TOKEN = "action-get-token"

        /**
         * The inputs go into arguments so that they survive when the framework recreates the
         * fragment.
         */
        @JvmStatic
        fun createFragment(authenticationUrl: String,
                           userToken: String,
                           userTokenSecret: String,
                           twitterConsumer: TwitterConsumer) = TwitterWebViewFragment().apply {
            arguments = Bundle().apply {
                putString(AUTHENTICATION_URL_TAG, authenticationUrl)
                putString(USER_TOKEN_URL_TAG, userToken)
                putString(USER_TOKEN_URL_SECRET_TAG, userTokenSecret)
                putParcelable(CONSUMER_TAG, twitterConsumer)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_twitter_lib, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are required, so a fragment not made through createFragment fails here.
        val arguments = arguments ?: throw AssertionError("Empty arguments")
        val authenticationUrl = arguments.getString(AUTHENTICATION_URL_TAG)
        val twitterConsumer = arguments.getParcelable<TwitterConsumer>(CONSUMER_TAG)
        this.view!!.findViewById<WebView>(R.id.twitterWebview).loadUrl(authenticationUrl)

        val webView = this.view!!.findViewById<WebView>(R.id.twitterWebview)
        webView.webViewClient = object : WebViewClient() {
            // Called for navigations inside the page, such as the redirect to the callback URL.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                if (url.contains(TWITTER_DENIED_URI)) {
                    activity?.finish()
                }
                // Example: a callback like ...?oauth_token=a&oauth_verifier=b matches here, and
                // verifier becomes b.
                if (url.contains(TWITTER_OAUTH_VERIFIER_URI)) {
                    twitterUrl = url
                    val uri = Uri.parse(twitterUrl)
                    // Oauth Verifier
                    val verifier = uri.getQueryParameter(TWITTER_OAUTH_VERIFIER)
                    var accessToken: AccessToken

                    // The token exchange below is a network call on this thread, so the thread
                    // policy is set to permit it first.
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
                    try {
                        // Get the access token
                        val twitter = TwitterUtil.getInstance(twitterConsumer).twitter
                        accessToken = twitter.getOAuthAccessToken(
                                TwitterUtil.getInstance(twitterConsumer).getToken(), verifier)
                        Timber.d("Access ID : %s.", accessToken.userId.toString())

                        val token = TwitterToken()
                        token.token = accessToken.token
                        token.secret = accessToken.tokenSecret

                        // Only receivers registered in this process get this broadcast. If the
                        // fragment is detached, context is null and nothing is sent.
                        val intent = Intent(ACTION_ON_GET_TOKEN)
                        intent.putExtra(TWITTER_TOKEN_FROM_BUNDLE, token)
                        context?.let {
                            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                        }
                        activity?.finish()
                    } catch (e: Exception) {
                        // Failures are only logged: the page stays open and nothing is reported to
                        // the listener.
                        Timber.d("Error get Access token: %s.", e.toString())
                    }

                } else {
                    // Any other navigation is dropped, and the authorization page is loaded again
                    // instead.
                    view.loadUrl(authenticationUrl)
                }
                // Returning true stops the WebView from loading the original URL itself.
                return true
            }
        }

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        this.view!!.findViewById<WebView>(R.id.twitterWebview).requestFocus(View.FOCUS_DOWN)
    }
}
