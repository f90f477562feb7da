/*
 * A subclass supplies the command string; execute checks the licence, deletes the previous log
 * from the shared work folder, then passes the split arguments and that folder's path to LoadJNI.
 */
package com.alvevo.ffmpeg;

import android.content.Context;

import com.netcompss.loader.LoadJNI;

/**
 * An ffmpeg command line run by the engine in its work folder.
 */
public abstract class FfmpegCommand {
    protected final Context context;

    public FfmpegCommand(Context context) {
        this.context = context;
        // getStorageDir throws until this has run once.
        StorageLocator.init(context);
    }

    public abstract String getCommand();

    /**
     * Runs the command and waits for it to end.
     */
    public void execute() throws Exception {
        LicenseChecker.checkLicense(context);
        FfmpegUtils.deleteLogFile(StorageLocator.getInstance().getStorageDir());
        new LoadJNI().run(FfmpegUtils.splitArguments(getCommand()),
                StorageLocator.getInstance().getStorageDir().getAbsolutePath(), context.getApplicationContext(), true);
    }
}
