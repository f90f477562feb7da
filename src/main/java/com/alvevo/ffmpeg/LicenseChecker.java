/*
 * Called at the start of FfmpegCommand.execute, before the old log is removed; everything is
 * static, so the constructor is private.
 */
package com.alvevo.ffmpeg;

import android.content.Context;

/**
 * Readies the ffmpeg engine for this app before a run: the work folder is set up here, then the
 * engine's licence is checked. No licence for the engine is had here, so the check refuses and no
 * ffmpeg run goes ahead.
 */
public final class LicenseChecker {
    private LicenseChecker() {
    }

    public static void checkLicense(Context context) {
        StorageLocator.init(context);
        // The result is unused; the call creates the work folder if it is missing.
        StorageLocator.getInstance().getStorageDir();
        throw new IllegalStateException("The ffmpeg engine's licence is not validated");
    }
}
