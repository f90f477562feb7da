/*
 * Keeps the application context for network setup and reads the device's Android ID from secure
 * settings.
 */
package com.sylefen.mobile.network.client

import android.content.Context
import android.provider.Settings

class ContextModule(context: Context) {
    /** Application context of the given context. */
    val appContext: Context = context.applicationContext

    companion object {
        @JvmStatic
        fun getAndroidId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
