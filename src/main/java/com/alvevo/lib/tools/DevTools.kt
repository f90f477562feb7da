/*
 * Hook through which an application installs debug-only helpers once at start.
 */
package com.alvevo.lib.tools

import android.app.Application

/**
 * Developer aids an application installs at start (CoreApplication.devTool()).
 */
interface DevTools {
    fun install(application: Application)
}
