/*
 * Defines the set of app-wide services and a process-wide holder for one registered environment.
 * Callers must call register before any lookup, because every lookup goes through requireInstance
 * and throws until an instance exists; requireEnvironment and getInstance are aliases for it.
 */
package com.sylefen.mobile.di

import android.content.Context
import com.sylefen.mobile.analytics.FirebaseEventTracker
import com.sylefen.mobile.analytics.GoogleAnalyticsTracker
import com.sylefen.mobile.filter.DeviceBlocker
import com.sylefen.mobile.filter.SoundPlayer
import com.sylefen.mobile.rest.app.ApiClient
import io.realm.Realm

abstract class Environment2 {

    abstract val realm: Realm

    abstract val manager: SoundPlayer

    abstract val context: Context

    abstract val analytics: GoogleAnalyticsTracker

    abstract val preferences: FirebaseEventTracker

    abstract val store: DeviceBlocker

    abstract val apiClient: ApiClient


    companion object {
        /**
         * Lookups read this field without the lock, so volatile makes a registered instance
         * visible to other threads.
         */
        @Volatile
        private var INSTANCE: Environment2? = null
        private val LOCK = Any()

        @JvmStatic
        fun requireInstance() = INSTANCE ?: throw IllegalStateException("Environment hasn't registered")

        /** The Java callers' names for requireInstance. */
        @JvmStatic
        fun requireEnvironment() = requireInstance()

        @JvmStatic
        fun getInstance() = requireInstance()

        // Keeps the first registered environment; later registrations are ignored
        @Synchronized fun register(environment: Environment2) {
            val env = synchronized(LOCK) {
                INSTANCE ?: environment
            }
            INSTANCE = env
        }
    }
}
