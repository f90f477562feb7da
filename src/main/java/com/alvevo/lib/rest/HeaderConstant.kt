/*
 * Gathers app, device, carrier and locale details once, at construction, and turns them into HTTP
 * header name/value pairs. Init stores everything in fields: the push token from CorePreferences,
 * build info, the default language and time zone, the package version, the carrier codes and the
 * resource locale. getHeaders only reads those fields, so a push token or locale that changes
 * later is not seen until a new instance is built.
 */
package com.alvevo.lib.rest

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Pair
import com.alvevo.lib.storage.CorePreferences
import com.alvevo.lib.util.isNotNullAndNotEmpty
import java.util.Locale
import java.util.TimeZone

class HeaderConstant(context: Context) {

    companion object {
        // Request headers
        private const val HEADER_X_PUSH_TOKEN = "X-Push-Token"
        private const val HEADER_X_APP_VERSION = "X-App-Version"
        private const val HEADER_X_APP_PLATFORM = "X-App-Platform"
        private const val HEADER_X_APP_PLATFORM_VERSION = "X-App-Platform-Version"
        private const val HEADER_X_PLATFORM_VERSION = "X-Platform-Version"
        private const val HEADER_X_LANGUAGE = "X-Language"
        private const val HEADER_X_CARRIER_MCC = "X-Carrier-MCC"
        private const val HEADER_X_CARRIER_MNC = "X-Carrier-MNC"
        private const val HEADER_X_MANUFACTURER = "X-Manufacturer"
        private const val HEADER_X_DEVICE = "X-Device"
        private const val HEADER_X_Time_Zone_Name = "X-Time-Zone-Name"
        private const val HEADER_X_LOCALE = "X-Locale"
        private const val HEADER_ACCEPT = "Accept"

        private const val accept = "application/vnd.sylefen.v2+json"
        private const val appPlatform = "android"
    }

    private val corePreferences: CorePreferences
    private val pushToken: String?
    private val appPlatformVersion: String
    private val appLanguage: String
    private val manufacture: String
    private val timeZoneName: String
    private val appVersion: String?
    private val carrierMcc: String?
    private val carrierMnc: String?
    private val device: String
    private val locale: String

    init {
        corePreferences = CorePreferences(context)
        pushToken = corePreferences.getFcmId()
        appPlatformVersion = Build.VERSION.RELEASE
        appLanguage = Locale.getDefault().language
        manufacture = Build.MANUFACTURER
        timeZoneName = TimeZone.getDefault().id

        // If the app's own package lookup throws NameNotFoundException, the version stays null and
        // getHeaders leaves out the version header.
        appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (ignored: PackageManager.NameNotFoundException) {
            null
        }

        // The operator string is split into its first three characters, used as the MCC, and the
        // rest, used as the MNC. Each part goes through toInt, which drops leading zeros, so
        // "23405" gives mcc "234" and mnc "5". Text containing "nul", or a non-numeric part that
        // raises NumberFormatException, leaves both codes null.
        val networkOperator = (context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
        var mcc: String?
        var mnc: String?
        try {
            if (networkOperator.isNotNullAndNotEmpty() && !networkOperator.contains("nul")) {
                mcc = networkOperator.substring(0, 3).toInt().toString()
                mnc = networkOperator.substring(3).toInt().toString()
            } else {
                mcc = null
                mnc = null
            }
        } catch (e: NumberFormatException) {
            mcc = null
            mnc = null
        }
        carrierMcc = mcc
        carrierMnc = mnc

        val model = Build.MODEL
        // The match is case-sensitive. Manufacturer "samsung" with model "SM-G950F" does not
        // match, so it becomes "Samsung SM-G950F". A model that already starts with the
        // manufacturer is used alone, with its first letter capitalized.
        device = if (model.startsWith(manufacture)) {
            model.capitalize()
        } else {
            manufacture.capitalize() + " " + model
        }

        val resources = context.resources
        val locale: Locale
        // On API 24 and later, this takes the first configured locale that the app's assets
        // support. Older versions use the single configuration locale. The toString form looks
        // like "en_US".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = resources.configuration.locales.getFirstMatch(resources.assets.locales)
        } else {
            locale = resources.configuration.locale
        }
        this.locale = locale.toString()
    }

    /**
     * Accept, the platform and the time zone are always added. Every other header is added only
     * when its value is non-null and non-empty. The list order is fixed, and the platform version
     * is sent under two header names.
     */
    fun getHeaders(): List<Pair<String, String?>> {
        val headers = ArrayList<Pair<String, String?>>()
        headers.add(Pair(HEADER_ACCEPT, accept))
        if (pushToken.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_PUSH_TOKEN, pushToken))
        }
        if (appVersion.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_APP_VERSION, appVersion))
        }
        headers.add(Pair(HEADER_X_APP_PLATFORM, appPlatform))
        if (appPlatformVersion.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_APP_PLATFORM_VERSION, appPlatformVersion))
            headers.add(Pair(HEADER_X_PLATFORM_VERSION, appPlatformVersion))
        }
        if (appLanguage.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_LANGUAGE, appLanguage))
        }
        if (carrierMcc.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_CARRIER_MCC, carrierMcc))
        }
        if (carrierMnc.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_CARRIER_MNC, carrierMnc))
        }
        if (manufacture.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_MANUFACTURER, manufacture))
        }
        if (device.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_DEVICE, device))
        }
        if (locale.isNotNullAndNotEmpty()) {
            headers.add(Pair(HEADER_X_LOCALE, locale))
        }
        headers.add(Pair(HEADER_X_Time_Zone_Name, timeZoneName))

        return headers
    }


}
