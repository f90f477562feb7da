/*
 * Lazy process-wide singleton holding the ffmpeg work folder. init must run before getStorageDir,
 * which throws until then and recreates the folder whenever it has gone missing.
 */
package com.alvevo.ffmpeg;

import android.content.Context;

import java.io.File;

/**
 * The work folder ffmpeg runs in: its log and its temporary segments are written there. It is the
 * app's cache folder "ffmpeg", set up by the first command or helper made with a context.
 */
public final class StorageLocator {
    private static StorageLocator instance;
    private File storageDir;

    private StorageLocator() {
    }

    public static synchronized StorageLocator getInstance() {
        if (instance == null) {
            instance = new StorageLocator();
        }
        return instance;
    }

    static void init(Context context) {
        StorageLocator locator = getInstance();
        // This lock is the one getStorageDir holds, so init and a read cannot interleave.
        synchronized (locator) {
            // The first context wins; later init calls leave the folder unchanged.
            if (locator.storageDir == null) {
                locator.storageDir = new File(context.getApplicationContext().getCacheDir(), "ffmpeg");
            }
        }
    }

    public synchronized File getStorageDir() {
        if (storageDir == null) {
            throw new IllegalStateException("No ffmpeg command was made yet");
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }
}
