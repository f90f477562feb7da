/*
 * Concrete environment that builds each service once from the application context, when the object
 * is constructed. The realm and API client live as long as this object, and analytics receives the
 * application's current user at that moment.
 */
package com.sylefen.mobile.di

import android.content.Context
import com.sylefen.mobile.SylefenApplication
import com.sylefen.mobile.analytics.FirebaseEventTracker
import com.sylefen.mobile.analytics.GoogleAnalyticsTracker
import com.sylefen.mobile.filter.DeviceBlocker
import com.sylefen.mobile.filter.SoundPlayer
import com.sylefen.mobile.network.client.ContextModule
import com.sylefen.mobile.network.client.NetworkModule2
import com.sylefen.mobile.rest.app.ApiClient
import io.realm.Realm

class AppEnvironment(applicationContext: Context,
                     private val sylefenApplication: SylefenApplication) : Environment2() {

    override val context: Context = applicationContext

    override val manager: SoundPlayer = SoundPlayer()

    /**
     * Takes the current user once, so a later change of user is not seen by this tracker.
     */
    override val analytics: GoogleAnalyticsTracker = GoogleAnalyticsTracker(context, sylefenApplication.currentUser)

    /**
     * Opened on the constructing thread and kept open for the environment's lifetime.
     */
    override val realm: Realm = Realm.getDefaultInstance()

    override val preferences: FirebaseEventTracker = FirebaseEventTracker(context)

    override val store: DeviceBlocker = DeviceBlocker(context)

    override val apiClient: ApiClient = NetworkModule2.provideApiClient(ContextModule(context))
}
