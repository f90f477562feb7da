/*
 * Keeps upload tasks in memory and in the database, and tells a PublishObservable after each
 * change. uiDataList holds every known task, queuedDataList holds the tasks waiting in FIFO order,
 * and unqueuedDataList holds those held back. enqueue and dequeue move a task between the last
 * two, removeQueue drops it everywhere, and updateQueue refreshes one entry. Database rows go
 * through UploadDataQueryHelper. Observers get the whole uiDataList, except after updateQueue,
 * which sends only the changed task.
 */
package com.alvevo.lib.core.publisher;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

final class PublishDataRepository<P extends Parcelable> {

    private final UploadDataQueryHelper<P> uploadDataQueryHelper;
    private final Queue<UploadTask<P>> queuedDataList;
    private final List<UploadTask<P>> unqueuedDataList;
    private final List<UploadTask<P>> uiDataList;
    private final PublishObservable<P> observable;

    public PublishDataRepository(Context context, Class<P> clazz) {
        // noinspection unchecked
        observable = new PublishObservable();

        uploadDataQueryHelper = new UploadDataQueryHelper<>(context, clazz);

        queuedDataList = new LinkedBlockingQueue<>();
        unqueuedDataList = new ArrayList<>();
        uiDataList = new ArrayList<>(queuedDataList);

        // Runs load at once, so the lists reflect the saved rows before any observer attaches.
        load();
    }


    /* Load saved queue data */

    public final void load() {
        List<UploadTask<P>> rawUnqueuedDataList = new ArrayList<>();

        // Every restored task is reset to status 0 and placed in the unqueued list, none of them
        // in the queue, so tasks saved while queued must be enqueued again.
        List<UploadData<P>> uploadDataList = uploadDataQueryHelper.queryAll();

        for (UploadData<P> uploadData : uploadDataList) {
            UploadTask<P> uploadTask = UploadTask.restoreFrom(uploadData);
            uploadTask.setStatus(0);
            rawUnqueuedDataList.add(uploadTask);
        }

        // The lists are replaced rather than extended, so a second load does not duplicate tasks.
        unqueuedDataList.clear();
        unqueuedDataList.addAll(rawUnqueuedDataList);
        queuedDataList.clear();

        uiDataList.clear();
        uiDataList.addAll(rawUnqueuedDataList);


        observable.setChanged();
        observable.notifyObservers(uiDataList);
    }


    public final List<String> getAllPendingFileNames() {
        return uploadDataQueryHelper.queryAllPendingFileNames();
    }

    public final UploadTask<P> peekUploadTask() {
        return queuedDataList.peek();
    }

    public final boolean hasItemsInQueue() {
        return !queuedDataList.isEmpty();
    }


    /* Queue manipulation */

    public final void enqueue(UploadTask<P> uploadTask) {
        uploadTask.setProgress(0);
        uploadTask.setStatus(1);

        // Membership in uiDataList, judged by UploadTask equality, decides between inserting a new
        // row and updating the existing one.
        if (!uiDataList.contains(uploadTask)) {
            uploadDataQueryHelper.insert(uploadTask.getUploadData());
        } else {
            uploadDataQueryHelper.update(uploadTask.getUploadData());
        }

        if (unqueuedDataList.contains(uploadTask)) {
            unqueuedDataList.remove(uploadTask);
        }

        if (!queuedDataList.contains(uploadTask)) {
            queuedDataList.add(uploadTask);
        }

        if (!uiDataList.contains(uploadTask)) {
            uiDataList.add(uploadTask);
        }

        observable.setChanged();
        observable.notifyObservers(uiDataList);
    }

    public final void dequeue(UploadTask<P> uploadTask) {
        uploadTask.setProgress(0);
        uploadTask.setStatus(0);

        if (!unqueuedDataList.contains(uploadTask)) {
            // A dequeued task goes to the front of the unqueued list and stays in uiDataList, so
            // it remains visible.
            unqueuedDataList.add(0, uploadTask);
        }

        if (queuedDataList.contains(uploadTask)) {
            queuedDataList.remove(uploadTask);
        }

        observable.setChanged();
        observable.notifyObservers(uiDataList);
    }

    public final void removeQueue(UploadTask<P> uploadTask) {
        uploadDataQueryHelper.delete(uploadTask.getUploadData());
        unqueuedDataList.remove(uploadTask);
        queuedDataList.remove(uploadTask);
        uiDataList.remove(uploadTask);

        observable.setChanged();
        observable.notifyObservers(uiDataList);
    }

    /**
     * Passing true skips the database write and only refreshes the stored entry and the observers.
     */
    public final void updateQueue(UploadTask<P> uploadTask, boolean dontUpdateDatabase) {
        if (!dontUpdateDatabase) {
            uploadDataQueryHelper.update(uploadTask.getUploadData());
        }

        int index = uiDataList.indexOf(uploadTask);
        if (index != -1) {
            // Replacing by index swaps in the passed instance, so an equal but distinct object
            // takes the stored one's place.
            uiDataList.set(index, uploadTask);
        }

        observable.setChanged();
        observable.notifyItemChange(uploadTask);
    }

    public final void addObserver(PublishObserver<P> observer) {
        observable.addObserver(observer);
        // A new observer gets the current list at once instead of waiting for the next change.
        observer.updateItems(uiDataList);
    }

    public final void deleteObserver(PublishObserver<P> observer) {
        observable.deleteObserver(observer);
        observer.updateItems(new ArrayList<>());
    }


    /* Removal */

    public final void removeAll() {
        uploadDataQueryHelper.deleteAll();
        uiDataList.clear();
        queuedDataList.clear();
        unqueuedDataList.clear();
    }
}
