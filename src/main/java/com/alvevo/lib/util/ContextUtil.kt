/*
 * Context-based lookups for system services, display metrics and resources. Each call reads them
 * afresh, and nothing is cached.
 */
package com.alvevo.lib.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Build
import android.util.TypedValue
import timber.log.Timber

object ContextUtil {

    /**
     * Marshmallow is API 23, the level from which permissions are asked for at runtime.
     */
    @JvmStatic
    fun isMarshmallowOrMore(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** True when the device has a connected (or connecting) network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnectionAvailable(context: Context): Boolean {
        // A missing service and having no active network both give false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnectedOrConnecting == true
    }

    /** Height of the screen in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Example: 16dp on a screen with density 3.0 gives 48px. The result stays a Float, so callers
     * round it themselves.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** The application's label as the launcher shows it. */
    @JvmStatic
    fun getAppName(context: Context): String =
            context.applicationInfo.loadLabel(context.packageManager).toString()

    /** An intent that clears the task and starts the given screen as its root. */
    @JvmStatic
    fun makeRestartActivityTask(componentName: ComponentName?): Intent =
            Intent.makeRestartActivityTask(componentName)

    /** Plays a raw sound once; the player releases itself when done. */
    @JvmStatic
    fun playSoundEffect(context: Context, rawResId: Int) {
        // MediaPlayer.create returns null when the resource cannot be prepared; otherwise the
        // player is already prepared, so start can follow directly.
        val player = MediaPlayer.create(context, rawResId)
        if (player == null) {
            Timber.e("Failed to create MediaPlayer instance.")
            return
        }
        // Releasing on completion frees the player without the caller holding a reference.
        player.setOnCompletionListener { it.release() }
        player.start()
    }
}
