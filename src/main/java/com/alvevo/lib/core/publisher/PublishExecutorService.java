/*
 * Runs upload tasks inside a bound Android service, one at a time, on a background HandlerThread.
 * A client sends a COMMAND_EXECUTE message that carries an UploadTask. The service then replies to
 * the command's replyTo Messenger in this order: started, processing, then either an unrecoverable
 * failure, or processing-finished followed by the upload and a success pair. Any exception instead
 * ends in a failure or, for two known duplicate messages, a success. Subclasses supply onProcess
 * and onUpload, and may call notifyProgress while onUpload runs. The static isActive flag,
 * currentTask and fromServiceMessenger are shared with these helpers and are set for the length of
 * one command.
 */
package com.alvevo.lib.core.publisher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.Process;
import android.os.RemoteException;

import util.log.Logger;

import java.io.File;

public abstract class PublishExecutorService<P extends Parcelable> extends Service {

    /**
     * Message.what for the one command IncomingHandler acts on; any other code falls through to
     * the default Handler.
     */
    static final int COMMAND_EXECUTE = 1;

    /**
     * Reply codes go back to the client in Message.what. Value 1 matches COMMAND_EXECUTE, but
     * replies travel on the client's Messenger, not on this service's.
     */
    static final int CALLBACK_TASK_STARTED = 1;

    static final int CALLBACK_TASK_PROCESSING = 2;

    static final int CALLBACK_TASK_PROCESSING_FINISHED = 3;

    static final int CALLBACK_TASK_UPLOADING = 4;

    static final int CALLBACK_TASK_UPLOADING_FINISHED = 5;

    static final int CALLBACK_TASK_FINISHED = 6;

    static final int CALLBACK_TASK_FAILED = 7;

    static final int CALLBACK_TASK_UNRECOVERABLE_FAILURE = 8;

    /**
     * Bundle key for the UploadTask, both in the command and in every reply that carries a bundle.
     */
    public static final String EXTRA_UPLOAD_TASK = "extra_upload_task";

    /**
     * Bundle key for the processed File, stored as a Serializable.
     */
    public static final String EXTRA_PROCESSED_FILE = "extra_processed_file";

    /**
     * Bundle key for the int upload progress, already clamped to 0..MAX_UPLOAD_PROGRESS.
     */
    public static final String EXTRA_UPLOAD_PROGRESS = "extra_upload_progress";

    /**
     * Upper clamp for notifyProgress: 150 is sent as 100, and -5 is sent as 0.
     */
    private static final int MAX_UPLOAD_PROGRESS = 100;

    /**
     * Static, so isActive() can read it without an instance. It is set when a command starts and
     * cleared by fail, by success and by the finally block.
     */
    private static boolean isActive;

    public static boolean isActive() { return isActive; }

    /**
     * Runs on the background thread; onBind hands out its Messenger.
     */
    private IncomingHandler toServiceHandler;

    private Messenger toServiceMessenger;

    /**
     * The replyTo of the latest command; every callback, progress included, is sent here.
     */
    private Messenger fromServiceMessenger;

    /**
     * Set at the start of a command and cleared in finally; notifyProgress and the success and
     * fail messages read it.
     */
    private UploadTask<P> currentTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // Processing and upload both run on this background-priority thread. Commands are
        // therefore handled one after another in arrival order, never in parallel.
        HandlerThread thread = new HandlerThread("PublishThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        toServiceHandler = new IncomingHandler(thread.getLooper());
        // Wrapping the handler in a Messenger lets clients reach it through the binder returned by
        // onBind.
        toServiceMessenger = new Messenger(toServiceHandler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.toServiceMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false asks for no onRebind call on later binds.
        return false;
    }

    /**
     * Receives commands on the HandlerThread's looper. A slow onProcess or onUpload holds back
     * later commands until it returns.
     */
    class IncomingHandler extends Handler {
        public IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {

                case COMMAND_EXECUTE:
                    data = msg.getData();
                    currentTask = data.<UploadTask<P>>getParcelable(EXTRA_UPLOAD_TASK);
                    isActive = true;
                    // The sender must set replyTo; without it, every later send in this task fails
                    // on a null Messenger.
                    fromServiceMessenger = msg.replyTo;
                    sendMessageFromService(this, fromServiceMessenger, CALLBACK_TASK_STARTED);

                    // processing files
                    Bundle processingBundle = new Bundle();
                    processingBundle.putParcelable(EXTRA_UPLOAD_TASK, currentTask);
                    sendMessageFromService(this, fromServiceMessenger, CALLBACK_TASK_PROCESSING, processingBundle);

                    File processedFile = null;
                    try {
                        // A task already marked processed skips onProcess and reuses its stored
                        // file path.
                        if(!currentTask.getUploadData().isProcessed()) {
                            if (currentTask.getUploadData().getMetadata() == null) {
                                Logger.debug("meta data is null!!");
                            }
                            // onProcess still runs when the metadata is null; the check above only
                            // logs.
                            processedFile = onProcess(currentTask.getUploadData().getMetadata());
                        } else {
                            processedFile = new File(currentTask.getUploadData().getFilePath());
                        }

                        Bundle b = new Bundle();
                        // A file that does not exist, from either branch, ends the task with
                        // UNRECOVERABLE_FAILURE. No FINISHED or FAILED message is sent; only the
                        // finally block resets the state.
                        if(processedFile.exists() == false){
                            // send task unrecoverable failure message
                            b.putParcelable(EXTRA_UPLOAD_TASK, currentTask);
                            sendMessageFromService(this, fromServiceMessenger, CALLBACK_TASK_UNRECOVERABLE_FAILURE, b);
                        }else {
                            b.putParcelable(EXTRA_UPLOAD_TASK, currentTask);
                            b.putSerializable(EXTRA_PROCESSED_FILE, processedFile);
                            // After PROCESSING_FINISHED, onUpload runs synchronously on this
                            // thread. Returning without an exception counts as success.
                            sendMessageFromService(this, fromServiceMessenger, CALLBACK_TASK_PROCESSING_FINISHED, b);

                            // Start uploading action
                            onUpload(processedFile, currentTask);

                            //if the upload didn't throw an exception, then it's happy.
                            success(this, processedFile);
                        }

                    } catch (Exception e) {
                        Logger.debug("ERROR: %s.", e.getMessage());
                        e.printStackTrace();
                        // If the User already posted the photo before or already exists.
                        // mark it as success already and return it.
                        // Otherwise mark as a failed message
                        if (e.getMessage() != null
                                && (e.getMessage().equals("You have already posted this image.")
                                    || e.getMessage().equals("Image already exists."))) {
                            // The exact message text is matched: these two messages mean the image
                            // is already posted, so the task counts as a success. processedFile
                            // keeps whatever was set before the throw, and it is null if onProcess
                            // itself threw.
                            success(this, processedFile);
                        } else {
                            fail(this);
                        }
                    } finally {
                        // Runs after success or fail has already sent the task, so clearing it
                        // here does not empty their bundles.
                        currentTask = null;
                        isActive = false;
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * For subclasses to call from onUpload. It clamps the value, then sends
     * CALLBACK_TASK_UPLOADING with the current task and progress to the last client.
     */
    protected void notifyProgress(int progress) {
        progress = constrain(progress, 0, MAX_UPLOAD_PROGRESS);

        Logger.debug("Uploading from executor service: %s.", progress);
        // The handler only lends the Message its target; the message is sent through the client's
        // Messenger, not handled here.
        Message msg = Message.obtain(toServiceHandler, CALLBACK_TASK_UPLOADING, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_UPLOAD_TASK, currentTask);
        bundle.putInt(EXTRA_UPLOAD_PROGRESS, progress);
        msg.setData(bundle);
        try {
            fromServiceMessenger.send(msg);
            Logger.debug("Uploading progress message sent.");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: constrain(42, 0, 100) gives 42, and constrain(101, 0, 100) gives 100.
     */
    private int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    public abstract File onProcess(P data) throws Exception;

    public abstract void onUpload(File processedFile, UploadTask<P> task) throws Exception;

    /**
     * A RemoteException is only printed, so a client that is gone does not stop the task from
     * finishing.
     */
    private void sendMessageFromService(Handler serviceHandler, Messenger messenger, int messageType, Bundle data) {
        Message msg = Message.obtain(serviceHandler, messageType, 0, 0);
        if (null != data) msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void sendMessageFromService(Handler serviceHandler, Messenger messenger, int messageType) {
        sendMessageFromService(serviceHandler, messenger, messageType, null);
    }

    /**
     * A failure sends FAILED alone, with the task, and no FINISHED message.
     */
    private void fail(Handler serviceHandler) {
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_UPLOAD_TASK, currentTask);
        // Cleared before the last message, as the client runs the next task as soon as it gets it.
        isActive = false;
        sendMessageFromService(serviceHandler, fromServiceMessenger, CALLBACK_TASK_FAILED, b);
    }

    /**
     * Sends UPLOADING_FINISHED with the task and file, then FINISHED with no bundle. isActive is
     * cleared between the two, as in fail, because the client may start the next task on FINISHED.
     */
    private void success(Handler serviceHandler, File file) {
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_UPLOAD_TASK, currentTask);
        b.putSerializable(EXTRA_PROCESSED_FILE, file);
        sendMessageFromService(serviceHandler, fromServiceMessenger, CALLBACK_TASK_UPLOADING_FINISHED, b);
        isActive = false;
        sendMessageFromService(serviceHandler, fromServiceMessenger, CALLBACK_TASK_FINISHED);
    }
}
