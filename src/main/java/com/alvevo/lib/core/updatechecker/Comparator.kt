package com.alvevo.lib.core.updatechecker

import android.content.pm.PackageManager

/**
 * Each method returns a sign only: 1, -1 or 0.
 */
object Comparator {
    /**
     * Checks if the version found in the play store is newer than the local version.
     * @return true if the version number in the playstore is newer, false otherwise.
     */
    fun isVersionDownloadableNewer(packageManager: PackageManager, packageName: String, versionDownloadable: String): Boolean {
        var localVersion: String?
        try {
            localVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that isn't installed leaves no local version, so the result is false.
            localVersion = null
        }

        // If it's exactly the same, no need to follow any other path.
        return if (localVersion == versionDownloadable) {
            // Equal strings are never newer, so no parsing happens.
            false
        } else localVersion != null && versionCompareNumerically(versionDownloadable, localVersion) > 0
    }

    /**
     * Compare two package versions converting them to numbers, and detecting package version syntax.
     * @param version1 The first version to compare. For example: "12.8.1".
     * @param version2 The second version to compare. For example: "12.9.3".
     *
     * @return return 1 if version1 is higher than version2, return -1 if version2 is higher than version 1. Return 0 if they are the same.
     */
    fun versionCompareNumerically(version1: String, version2: String): Int {
        // Highest number has the highest priority
        // Subversion separated by dots, like "12.8.1"

        var fields1 = version1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var fields2 = version2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        var i = 0
        // Skips the leading fields that match as text. For "12.8.1" and "12.9.3" it stops at index
        // 1.
        while (i < fields1.size && i < fields2.size && fields1[i] == fields2[i]) {
            i++
        }

        try {
            // 5, 6, 7, jumped to 8
            if (i < fields1.size && i < fields2.size) {
                // Compares as numbers, so "10" beats "9". Here 8 < 9 gives -1.
                val num1 = Integer.parseInt(fields1[i])
                val num2 = Integer.parseInt(fields2[i])
                return Integer.signum(num1.compareTo(num2))
            }// Versions like 5.0.0 with more subversions has the highest priority
            else {
                // All shared fields match, so the longer version wins: "5.0.0" vs "5.0" gives 1.
                return Integer.signum(fields1.size - fields2.size)
            }

        } catch (e: NumberFormatException) {
            // A non-numeric field at the first difference makes the versions count as equal.
            return 0
        }

    }
}
