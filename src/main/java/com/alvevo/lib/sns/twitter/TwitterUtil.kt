/*
 * Wraps twitter4j for the OAuth steps. The consumer key and secret configure a single
 * TwitterFactory, whose default Twitter instance is exposed as twitter until setTwitterFactory
 * replaces it with one bound to an access token. Instances come from the companion's getInstance,
 * called with a TwitterConsumer. getToken keeps the request token that is later exchanged for an
 * access token.
 */
package com.alvevo.lib.sns.twitter

import com.alvevo.lib.base.SingletonHolder
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.auth.AccessToken
import twitter4j.auth.RequestToken
import twitter4j.conf.ConfigurationBuilder

class TwitterUtil private constructor(private var twitterConsumer: TwitterConsumer) {

    var twitter: Twitter
        private set
    private val twitterFactory: TwitterFactory
    private var requestToken: RequestToken? = null

    init {
        val builder = ConfigurationBuilder()
        builder.setOAuthConsumerKey(twitterConsumer.consumerKey)
        builder.setOAuthConsumerSecret(twitterConsumer.consumerSecret)
        val configuration = builder.build()
        twitterFactory = TwitterFactory(configuration)
        twitter = twitterFactory.instance
    }

    companion object : SingletonHolder<TwitterUtil, TwitterConsumer>(::TwitterUtil) {
        const val URL_TWITTER_AUTH = "auth_url"
        const val URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier"
        const val URL_TWITTER_OAUTH_TOKEN = "oauth_token"
        const val URL_TWITTER_TOKEN = "twitter_token"
        const val URL_TWITTER_TOKEN_SECRET = "twitter_token_secret"
        const val URL_TWITTER_CONSUMER = "twitter_consumer"
    }


    fun setTwitterFactory(accessToken: AccessToken) {
        twitter = twitterFactory.getInstance(accessToken)
    }

    /**
     * Fetches the request token with the callback URL on first use and keeps it. After a
     * TwitterException it returns null, so the next call tries again.
     */
    fun getToken(): RequestToken? {
        if (requestToken == null) {
            try {
                requestToken = twitterFactory.instance.getOAuthRequestToken(twitterConsumer.callbackUrl)
            } catch (e: TwitterException) {
                e.printStackTrace()
            }

        }
        return requestToken
    }

}
