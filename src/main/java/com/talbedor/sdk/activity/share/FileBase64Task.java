/*
 * Reads the first file passed to execute on a background thread, Base64-encodes its whole contents
 * in memory, and reports the outcome to a ResultCallback on the main thread. readFileAsBase64
 * returns null on any exception, and onPostExecute maps cancellation to onCancel, null to
 * onFailure and a string to onSuccess.
 */
package com.talbedor.sdk.activity.share;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Task used to encode file into base64 string
 */
public final class FileBase64Task extends AsyncTask<File, Void, String> {

    private final ResultCallback<String> callback;

    private Exception error;

    @Override
    protected final String doInBackground(File... files) {
        String readFileAsBase64 = readFileAsBase64(files);
        return readFileAsBase64;
    }

    @Override
    protected final void onPostExecute(String base64) {
        if (callback != null) {
            if (isCancelled()) {
                callback.onCancel();
                return;
            }
            if (base64 == null) {
                callback.onFailure();
                return;
            }
            callback.onSuccess(base64);
        }
    }

    public FileBase64Task(ResultCallback<String> callback) {
        this.callback = callback;
    }

    private String readFileAsBase64(File... srcFiles) {
        // Only the first file is read. An empty array throws here, before the try, so it is not
        // turned into a failure callback.
        File src = srcFiles[0];
        ByteArrayOutputStream baos = null;
        InputStream ins = null;
        String result = null;

        try {
            baos = new ByteArrayOutputStream();

            ins = new FileInputStream(src);
            byte[] buffer = new byte[8192];

            int count = -1;
            // count is the number of bytes each read returns, so a 20000-byte file is written as
            // 8192, 8192 and 3616 bytes.
            while ((count = ins.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }

            result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            // Any exception leaves result null, which onPostExecute reports as onFailure.
            error = e;
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


}
