/*
 * Gives a readable device name and reports whether this app is installed as a system-flagged app.
 * The app's package name and the list of preinstalled apps are computed lazily on first use, with
 * the PackageManager taken from the context.
 */
package com.alvevo.lib.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

class ProductUtil(
    private val context: Context
) {

    private val packageManager = context.packageManager
    private val packageName: String? by lazy {
        try {
            packageManager.getPackageInfo(context.packageName, 0)?.packageName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    val deviceName: String? by lazy {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // "Google" and "Pixel 5" give "Google Pixel 5". A model that already starts with the
        // manufacturer, case-sensitively, is used alone.
        if (model.startsWith(manufacturer)) model.capitalize() else manufacturer.capitalize() + " " + model
    }

    private val preInstalledApps: List<String?> by lazy {
        val apps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        val preInstalled = apps.filter {
            isApplicationPreInstalled(it)
        }
        preInstalled.map {
            it.processName
        }
    }

    private fun isApplicationPreInstalled(applicationInfo: ApplicationInfo?): Boolean {
        // The decimal flags string is parsed as hex, so the last digit, and with it oddness, stays
        // the same. The test is therefore true when the lowest flag bit, FLAG_SYSTEM, is set. A
        // null info gives false.
        return applicationInfo?.let {
            (java.lang.Long.valueOf(it.flags.toString(), 16) % 2L != 0L)
        } ?: false
    }

    /**
     * Compares this app's package name with the process names gathered from system-flagged apps. A
     * null package name from a failed lookup only matches a null process name.
     */
    fun hasProductPreInstalled(): Boolean {
        return packageName in preInstalledApps
    }
}
