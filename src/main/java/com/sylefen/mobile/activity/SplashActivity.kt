/*
 * Decides which single screen the app opens at launch, then finishes itself so the splash screen
 * never stays on the back stack. The checks run in a fixed order, and the first match wins. First
 * a blocked store sends the user to suspension. Next a notification URL is tried. Then the login
 * state splits the flow. In both login branches a text share intent goes to the share screen.
 * Otherwise a logged-in user reaches the main screen, after a second notification check and some
 * extras are forwarded. A logged-out user gets dynamic-link handling and then the login screen.
 */
package com.sylefen.mobile.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvevo.lib.core.fcm.CoreNotificationHandler
import com.sylefen.mobile.SylefenApplication
import com.sylefen.mobile.activity.login.LoginActivity
import com.sylefen.mobile.activity.main.MainActivity
import com.sylefen.mobile.activity.sharecontent.ShareContentActivity
import com.sylefen.mobile.activity.suspension.SuspensionActivity
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.analytics.DynamicLinkHelper
import com.sylefen.mobile.service.job.J8NotificationReceiver

class SplashActivity: AppCompatActivity() {

    /**
     * No layout is set here, and every branch ends in finish(), so this activity only dispatches
     * to other screens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The blocked check comes first, so a suspended store sees only the suspension screen,
        // whatever the login state, links or notification extras.
        when (Environment2.requireInstance().store.isBlocked()) {
            true -> {
                SuspensionActivity.start(this)
                finish()
            }
            false -> {
                // Check if Deep link
                val urlString = intent.getStringExtra("web_url")

                // Figure out where to route to from notification
                if (urlString != null && CoreNotificationHandler.handleStartActivityFromNotification(this, urlString)) {
                    // If the handler accepts the web_url extra it has opened its own screen, so
                    // returning here skips all of the login-based routing below.
                    finish()
                    return
                }

                // A non-null currentUser on the application object counts as logged in.
                when (( application as SylefenApplication).currentUser != null) {
                    // If user is already logged in, detect type of intent
                    true -> {
                        val type = intent.type
                        when {
                            // Only ACTION_SEND with a MIME type goes to the share screen, which
                            // gets the original intent. A send intent without a type falls through
                            // to the main screen.
                            Intent.ACTION_SEND == intent.action && type != null -> {
                                ShareContentActivity.start(this@SplashActivity, intent)
                                finish()
                            }
                            else -> {
                                // proceed to main activity
                                val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)

                                // Early return if due to push notification
                                if (intent.extras?.let {
                                            // This second check uses the whole extras bundle. When
                                            // extras is null the expression is null, which is not
                                            // true, so routing continues to MainActivity.
                                            CoreNotificationHandler.handleStartActivityFromNotification(this, it)
                                        } == true) {
                                    finish()
                                    return
                                }

                                // If the extra is present, the scheduled notification is cancelled
                                // and the flag is copied to the main screen. False is used only
                                // when the extra is not a boolean.
                                if (intent.hasExtra("extra-validated")) {
                                    J8NotificationReceiver.NotificationScheduler.cancelNotification(this)
                                    mainIntent.putExtra("extra-validated",
                                            intent.getBooleanExtra("extra-validated",
                                                    false))
                                }

                                // The launch data URI is carried over, so MainActivity receives
                                // the same link this activity was opened with.
                                intent.data?.let {
                                    mainIntent.data = intent.data
                                }

                                startActivity(mainIntent)
                                finish()
                            }
                        }
                    }

                    // If user is not logged in, detect intent type
                    false -> {
                        when {
                            // The share check is repeated here, so content can be shared before
                            // the user logs in.
                            Intent.ACTION_SEND == intent.action && intent.type != null -> {
                                // send to share activity
                                ShareContentActivity.start(this@SplashActivity, intent)
                                finish()
                            }
                            else -> {
                                // Handle dynamic link
                                DynamicLinkHelper.handleDynamicLink(this)

                                // proceed to login screen
                                startActivity(LoginActivity.createIntent(this@SplashActivity))
                                // Dynamic-link handling runs before the login screen starts and
                                // before this activity finishes.
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
