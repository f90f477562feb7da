/*
 * startActivity packs the consumer into the intent, and onCreate reads it back. It then fetches a
 * request token on an IO thread and, back on the main thread, adds the sign-in fragment that loads
 * the token's authentication URL. The token can arrive after the state was saved, which is why the
 * fragment is committed with commitAllowingStateLoss.
 */
package com.alvevo.lib.sns.twitter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Hosts TwitterWebViewFragment, the Twitter sign-in page, as a dialog over the screen that asks for
 * it. That screen stays started below, so its connected TwitterBroadcastReceiver hears the token;
 * the fragment closes this screen when the sign-in ends. The caller gets RESULT_CANCELED either way.
 */
class TwitterLoginActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_CONSUMER = "extra-twitter-consumer"

        @JvmStatic
        fun startActivity(activity: Activity, requestCode: Int, consumer: TwitterConsumer) {
            activity.startActivityForResult(
                    Intent(activity, TwitterLoginActivity::class.java).putExtra(EXTRA_CONSUMER, consumer),
                    requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // On a restore, FragmentManager has already re-added the fragment, so fetching a new token
        // would stack a second one over it.
        if (savedInstanceState != null && supportFragmentManager.findFragmentById(android.R.id.content) != null) {
            return
        }
        // The !! makes a start without the consumer extra fail right here.
        val consumer = intent.getParcelableExtra<TwitterConsumer>(EXTRA_CONSUMER)!!
        // The request token is asked for off the main thread; without one the sign-in closes.
        Observable.fromCallable { TwitterUtil.getInstance(consumer).getToken()!! }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ token ->
                    supportFragmentManager.beginTransaction().add(android.R.id.content,
                            TwitterWebViewFragment.createFragment(token.authenticationURL, token.token,
                                    token.tokenSecret, consumer)).commitAllowingStateLoss()
                }, { finish() })
    }
}
