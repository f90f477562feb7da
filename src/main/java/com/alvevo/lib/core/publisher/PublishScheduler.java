/*
 * Queues upload tasks in the repository, starts the executor, and serves as the executor's
 * callback. publish, cancel and retry post their work to the worker handler. Each callback updates
 * the task's progress and status and writes the task back to the repository. When a task finishes
 * or fails, the head of the queue is started next. setExecutor must be called before any posted
 * publish or retry runs, because tryExcecute uses the executor.
 */
package com.alvevo.lib.core.publisher;

import android.os.Handler;
import android.os.Parcelable;

import util.log.Logger;

import java.io.File;

final class PublishScheduler<P extends Parcelable, E> implements PublishExecutor.ExecutorCallback<P> {

    private final PublishDataRepository<P> publishDataRepository;

    private PublishExecutor<P, E> publishExecutor;
    
    private final Handler worker;

    public PublishScheduler(Handler worker, PublishDataRepository<P> publishDataRepository) {
        this.publishDataRepository = publishDataRepository;
        this.worker = worker;
    }

    public final void setExecutor(PublishExecutor<P, E> publishExecutor) {
        this.publishExecutor = publishExecutor;
        this.publishExecutor.setExecutorCallback(this);
    }

    public final void publish(File file, P data) {
        // The task is created and queued on the worker thread; the caller returns at once.
        this.worker.post(() -> {
            UploadTask<P> uploadTask = UploadTask.createNew(file, data);
            publishDataRepository.enqueue(uploadTask);
            tryExcecute(uploadTask);
        });
    }

    public final void cancel(UploadTask<P> uploadTask) {
        this.worker.post(() -> {
            publishDataRepository.removeQueue(uploadTask);
            // After the task leaves the queue, the file at its path is deleted; the result of
            // delete is ignored.
            new File(uploadTask.getFilePath()).delete();
        });
    }

    public final void retry(UploadTask<P> uploadTask) {
        this.worker.post(() -> {
            // The given task is queued again and starts at once if the executor is idle.
            this.publishDataRepository.enqueue(uploadTask);
            tryExcecute(uploadTask);
        });
    }

    private void tryExcecute(UploadTask<P> uploadTask) {
        // When the executor is busy, the task waits in the queue and is picked up later by
        // onTaskFinished or onTaskFailure.
        if (!publishExecutor.isActive())publishExecutor.execute(uploadTask);
    }

    @Override
    public final void onTaskStarted() { }

    @Override
    public final void processing(UploadTask<P> uploadTask) {
        uploadTask.setProgress(0);
        uploadTask.setStatus(2);
        publishDataRepository.updateQueue(uploadTask, true);
    }

    @Override
    public final void onProcessorFinished(UploadTask<P> uploadTask, File processedFile) {
        uploadTask.setProgress(0);
        uploadTask.setStatus(3);
        // Records the processed file on the task before the update is written.
        uploadTask.setProcessed(processedFile);
        publishDataRepository.updateQueue(uploadTask, false);
    }

    @Override
    public final void uploading(UploadTask<P> uploadTask, int progress) {
        uploadTask.setProgress(progress);
        publishDataRepository.updateQueue(uploadTask, true);
    }

    @Override
    public final void onUploaderFinished(UploadTask<P> uploadTask, final File processedFile) {
        uploadTask.setProgress(0);
        uploadTask.setStatus(4);
        publishDataRepository.updateQueue(uploadTask, true);
        // Status 4 is written first, so observers see it, and then the task is removed from the
        // queue.
        publishDataRepository.removeQueue(uploadTask);
    }

    @Override
    public final void onTaskFinished() {
        if (publishDataRepository.hasItemsInQueue()) {
            // Starts the head of the queue; the finished task was already removed in
            // onUploaderFinished.
            publishExecutor.execute(publishDataRepository.peekUploadTask());
        }
    }

    @Override
    public final void onTaskFailure(UploadTask<P> data) {
        // The failed task is dequeued, so it runs again only through retry.
        publishDataRepository.dequeue(data);
        if (publishDataRepository.hasItemsInQueue()) publishExecutor.execute(publishDataRepository.peekUploadTask());
        Logger.debug("Failure on task.");
    }

    @Override
    public final void onTaskUnrecoverableFailure(UploadTask<P> data) {
        // An unrecoverable failure is handled like cancel: the task is removed and its file
        // deleted, on the worker thread.
        cancel(data);
    }
}
