/*
 * Delivers the token from TwitterWebViewFragment to a listener. connect registers this receiver
 * with LocalBroadcastManager for ACTION_ON_GET_TOKEN, onReceive unwraps the TwitterToken extra and
 * calls onSuccessGetToken, and disconnect unregisters it.
 */
package com.alvevo.lib.sns.twitter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager

class TwitterBroadcastReceiver(private val context: Context,
                               private val twitterBroadcastListener: TwitterBroadcastListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        twitterBroadcastListener.onSuccessGetToken(
                intent.getParcelableExtra(TwitterWebViewFragment.TWITTER_TOKEN_FROM_BUNDLE) as TwitterToken)
    }

    /**
     * Call this before the fragment broadcasts, because local broadcasts are not kept for
     * receivers registered later.
     */
    fun connect() {
        LocalBroadcastManager.getInstance(context).registerReceiver(this,
                IntentFilter(TwitterWebViewFragment.ACTION_ON_GET_TOKEN))
    }

    fun disconnect() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    interface TwitterBroadcastListener {

        fun onSuccessGetToken(token: TwitterToken)
    }
}
