package com.alvevo.ffmpeg;

import android.content.Context;

/**
 * Readies the ffmpeg engine for this app before a run: the work folder is set up here, and the
 * engine checks its licence itself on every run made with validation on.
 */
public final class LicenseChecker {
    private LicenseChecker() {
    }

    public static void checkLicense(Context context) {
        StorageLocator.init(context);
        StorageLocator.getInstance().getStorageDir();
    }
}
