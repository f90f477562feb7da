/*
 * Reads the debuggable flag from the running app's ApplicationInfo.
 */
package com.alvevo.lib.tools

import android.app.Application
import android.content.pm.ApplicationInfo
import timber.log.Timber

/**
 * In a debuggable build, logs go to logcat as well (a Timber debug tree); a release build gets
 * nothing.
 */
class DevToolsImpl : DevTools {

    override fun install(application: Application) {
        // Calling install twice plants a second DebugTree, and every line is then logged twice.
        if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
