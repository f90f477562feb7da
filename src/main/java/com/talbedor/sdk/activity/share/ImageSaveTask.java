/*
 * Copies the first file passed to execute into a PhotoShare folder inside the shared external
 * Pictures directory on a background thread, then reports the copy's absolute path to a
 * ResultCallback. copyToPictures returns null when an IOException occurs, and onPostExecute maps
 * cancellation to onCancel, a path to onSuccess and null to onFailure.
 */
package com.talbedor.sdk.activity.share;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Task used to copy a file into the public Pictures directory.
 */
public final class ImageSaveTask extends AsyncTask<File, Void, String> {

    private final ResultCallback<String> callback;
    private final File picturesDir;

    private Exception error;

    @Override
    protected final String doInBackground(File... files) {
        String copyToPictures = copyToPictures(files);
        return copyToPictures;
    }

    @Override
    protected final void onPostExecute(String filePath) {
        if (callback != null) {
            if (isCancelled()) {
                callback.onCancel();
                return;
            }
            if (filePath != null) {
                callback.onSuccess(filePath);
            } else {
                callback.onFailure();
            }
        }
    }

    public ImageSaveTask(ResultCallback<String> callback) {
        this.callback = callback;
        // The target folder is resolved once, when the task is built, not when it runs.
        this.picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoShare");
    }

    /**
     * Copies a file to the public pictures directory available and returns the new location's absolute path.
     *
     * @param srcFiles Some source {@link File}s to be copied to the public Pictures directory.
     * @return the absolute path of the copy, or {@code null} if copying failed.
     */
    private String copyToPictures(File... srcFiles) {
        FileInputStream in = null;
        FileOutputStream out = null;

        String result = null;

        File src = srcFiles[0];
        // The copy keeps the source's name, so a.jpg lands at Pictures/PhotoShare/a.jpg and
        // replaces any file already there.
        File dst = new File(picturesDir, src.getName());

        try {
            // mkdirs is tried only when the folder is missing. If it returns false, the copy
            // fails.
            if (!picturesDir.exists() && !picturesDir.mkdirs()) {
                throw new IOException("Couldn't create public picture directory.");
            }

            // Catches a path that exists as a regular file rather than a folder.
            if (!picturesDir.isDirectory()) {
                throw new IOException("Public picture directory already exists but is not a directory.");
            }

            // An existing destination is deleted and recreated empty before it is opened for
            // writing.
            if (dst.exists()) {
                if (!dst.delete()) {
                    throw new IOException("Destination already exists and is unable to be deleted.");
                } else if (!dst.createNewFile()) {
                    throw new IOException("Destination couldn't be created.");
                }

            }

            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            // Asks the source channel to transfer from position 0 for the source's full size into
            // the destination.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            result = dst.getAbsolutePath();
        } catch (IOException e) {
            // Only IOException is caught. It leaves result null, so the callback gets onFailure.
            error = e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return result;

    }
}
