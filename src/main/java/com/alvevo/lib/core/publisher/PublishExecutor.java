/*
 * Hands upload tasks to a bound service over a Messenger and turns the service's replies into
 * ExecutorCallback calls. initialize binds to the service class given at construction. The
 * connection callbacks store the service Messenger and set isConnected, which execute checks
 * before sending anything. Replies arrive through incomingMessenger on a dedicated HandlerThread,
 * where the handler maps each message code to one callback method, so setExecutorCallback must run
 * before the service answers.
 */
package com.alvevo.lib.core.publisher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import timber.log.Timber;

import java.io.File;

final class PublishExecutor<P extends Parcelable, E> {

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Timber.d("Connected to service.");
            isConnected = true;
            serviceMessenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Timber.d("Disconnected to service.");
            // On disconnect the Messenger is dropped and the flag is cleared, so execute stops
            // sending until the service connects again.
            serviceMessenger = null;
            isConnected = false;
        }
    };

    private final Messenger incomingMessenger;
    private final HandlerThread handlerThread;

    private Messenger serviceMessenger;
    private Class<E> executorService;
    private ExecutorCallback<P> callback;
    private Context context;
    private boolean isConnected;

    public PublishExecutor(Context context, Class<E> executorService) {
        this.executorService = executorService;
        this.context = context;

        // The thread must be started before getLooper, which waits for its looper. Replies are
        // therefore handled on this thread, not the main one.
        handlerThread = new HandlerThread("ExecutorServiceCallbacksHandler");
        handlerThread.start();

        incomingMessenger = new Messenger(new ExecutorServiceCallbacksHandler(handlerThread.getLooper()));
    }

    public final void initialize() {
        Intent bindIntent = new Intent(context, executorService);
        // Binding is asynchronous, and BIND_AUTO_CREATE creates the service if needed. execute
        // sends nothing until onServiceConnected has run.
        context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public final void unBind() {
    }

    public final void execute(UploadTask<P> uploadTask) {
        // When the service is not yet connected, or PublishExecutorService reports that it is
        // active, the task is not sent and the caller is not told.
        if (isConnected && !PublishExecutorService.isActive()) {
            // Sends code 1 with both args zero. The task travels as a Parcelable under
            // extra_upload_task, and replyTo tells the service where to send its updates.
            Message message = Message.obtain(null, 1, 0, 0);
            message.replyTo = incomingMessenger;
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_upload_task", uploadTask);
            message.setData(bundle);

            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setExecutorCallback(ExecutorCallback<P> callback) {
        this.callback = callback;
    }

    /**
     * Reads PublishExecutorService's static flag, not any state of the bound connection.
     */
    public final boolean isActive() {
        return PublishExecutorService.isActive();
    }

    class ExecutorServiceCallbacksHandler extends Handler {

        public ExecutorServiceCallbacksHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes 2 to 5, 7 and 8 carry the task under extra_upload_task. Codes 3 and 5 also
            // carry a File under extra_processed_file, and code 4 carries an int under
            // extra_upload_progress. Codes 1 and 6 carry no data, and unknown codes go to the base
            // Handler.
            switch (msg.what) {
                case 2:
                    callback.processing((UploadTask<P>) msg.getData().getParcelable("extra_upload_task"));
                    break;
                case 3:
                    callback.onProcessorFinished(
                            (UploadTask<P>) msg.getData().getParcelable("extra_upload_task"),
                            (File) msg.getData().getSerializable("extra_processed_file"));
                    break;
                case 4:
                    callback.uploading(
                            (UploadTask<P>) msg.getData().getParcelable("extra_upload_task"),
                            msg.getData().getInt("extra_upload_progress"));
                    break;
                case 5:
                    callback.onUploaderFinished(
                            (UploadTask<P>) msg.getData().getParcelable("extra_upload_task"),
                            (File) msg.getData().getSerializable("extra_processed_file"));
                    break;
                case 7:
                    callback.onTaskFailure((UploadTask<P>) msg.getData().getParcelable("extra_upload_task"));
                    break;
                case 8:
                    callback.onTaskUnrecoverableFailure((UploadTask<P>) msg.getData().getParcelable("extra_upload_task"));
                    break;
                case 1:
                    callback.onTaskStarted();
                    break;
                case 6:
                    callback.onTaskFinished();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Every method here is called on the HandlerThread, so an implementation that touches views
     * must post that work to the main thread.
     */
    public interface ExecutorCallback<P extends Parcelable> {

        void onTaskStarted();

        void onTaskFinished();

        void processing(UploadTask<P> uploadTask);

        void onProcessorFinished(UploadTask<P> uploadTask, File processedFile);

        void uploading(UploadTask<P> uploadTask, int progress);

        void onUploaderFinished(UploadTask<P> uploadTask, File processedFile);

        void onTaskFailure(UploadTask<P> uploadTask);

        void onTaskUnrecoverableFailure(UploadTask<P> uploadTask);
    }
}
