/*
 * Wires the publishing pipeline together and exposes it to app code. It owns a repository of
 * queued tasks, a scheduler that works on a dedicated background thread, an executor for the given
 * service class, and a main-thread handler for UI controllers. publish, cancel and retry go
 * straight to the scheduler, which posts the real work to its worker thread. UI controllers are
 * registered as repository observers and keep receiving updates until disposePublishUIController
 * removes them.
 */
package com.alvevo.lib.core.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Process;
import android.widget.Toast;

import com.alvevo.lib.R;
import com.alvevo.lib.util.ContextUtil;

import java.io.File;
import java.util.List;

public final class PublishManager<P extends Parcelable, E> {

    private final Context context;

    private final PublishDataRepository<P> publishDataRepository;

    private final PublishScheduler<P, E> scheduler;

    private final PublishExecutor<P, E> executor;

    private final ServiceHandler serviceHandler;

    private final UIHandler uiHandler;

    public PublishManager(Context context, Class<P> modelClass, Class<E> executorClazz) {
        // A dedicated worker thread whose looper backs ServiceHandler, so the scheduler's posted
        // jobs run one at a time, off the caller's thread.
        HandlerThread thread = new HandlerThread("PublishManagerWorker", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Looper myLooper = thread.getLooper();

        this.context = context;
        this.uiHandler = new UIHandler();
        this.serviceHandler = new ServiceHandler(myLooper);
        this.publishDataRepository = new PublishDataRepository<>(context, modelClass);
        // The executor is initialized before the scheduler is built; setExecutor then registers
        // the scheduler as the executor's callback.
        this.executor = new PublishExecutor<>(context, executorClazz);
        this.executor.initialize();
        this.scheduler = new PublishScheduler<>(serviceHandler, publishDataRepository);
        this.scheduler.setExecutor(executor);
    }

    public static <P extends Parcelable, E> PublishManager<P, E> init(Context context, Class<P> modelClass, Class<E> executorClazz) {
        // Uses the application context because the manager and its threads can outlive any
        // Activity.
        return new PublishManager<>(context.getApplicationContext(), modelClass, executorClazz);
    }

    public final void publish(File imageFile, P data) {
        this.scheduler.publish(imageFile, data);
    }

    public final void cancel(UploadTask<P> uploadTask) {
        this.scheduler.cancel(uploadTask);
    }

    public final void retry(UploadTask<P> uploadTask) {
        // Without a connection the retry is refused with a short toast, and the task is left as it
        // is.
        if (ContextUtil.isConnectionAvailable(context)) {
            this.scheduler.retry(uploadTask);
        } else {
            Toast.makeText(context, context.getString(R.string.error_toast_troubleinternetconnection), Toast.LENGTH_SHORT).show();
        }
    }

    public final List<String> getAllPendingFileNames() {
        return this.publishDataRepository.getAllPendingFileNames();
    }


    public final PublishUIController<P> newPublishUIController(PublishUIController.Callback<P> callback) {
        // The controller posts its list updates to the main-looper UIHandler, so its Callback runs
        // on the UI thread.
        final PublishUIControllerImpl<P> controller = new PublishUIControllerImpl<>(this.uiHandler, callback);
        this.publishDataRepository.addObserver(controller);
        return controller;
    }

    public final void disposePublishUIController(PublishUIController<P> controller) {
        // Only controllers that are PublishObservers are removed; anything else is ignored.
        if (controller instanceof PublishObserver)
            this.publishDataRepository.deleteObserver((PublishObserver<P>) controller);
    }

    public final void removeAll() {
        this.publishDataRepository.removeAll();
    }

    /**
     * Bound to the main looper so controller callbacks reach UI code on the UI thread.
     */
    private static class UIHandler extends Handler {

        public UIHandler() {
            super(Looper.getMainLooper());
        }
    }

    private static class ServiceHandler extends Handler {

        ServiceHandler(Looper looper) {
            super(looper);
        }
    }

}
