/*
 * Keeps the store link prefix used to open an app's page on the device.
 */
package com.alvevo.lib.core.updatechecker.data

object Constants {
    /** Store page on the device; the package name is appended to it. */
    val ROOT_PLAY_STORE_DEVICE = "market://details?id="
}
