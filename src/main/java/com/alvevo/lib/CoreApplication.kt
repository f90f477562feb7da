/*
 * Application base that installs the subclass's DevTools in onCreate and supplies empty
 * ActivityLifecycleCallbacks, so a subclass overrides only the callbacks it needs.
 */
package com.alvevo.lib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alvevo.lib.tools.DevTools

/**
 * Base application of the apps built on the library. It installs the app's developer tools on
 * create and gives subclasses activity lifecycle callbacks to override (a subclass that wants them
 * registers itself with registerActivityLifecycleCallbacks).
 */
abstract class CoreApplication : Application(), Application.ActivityLifecycleCallbacks {

    /** The developer tools this app installs. */
    abstract fun devTool(): DevTools

    override fun onCreate() {
        super.onCreate()
        // devTool() is called once per process start, after the framework's own onCreate and
        // before any activity is created.
        devTool().install(this)
    }

    /**
     * Empty defaults: overriding one callback does not require overriding the others.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
