/*
 * Keeps a UI-side copy of the upload task list and turns each new list from the repository into
 * position-based callbacks. updateItems runs on the notifying thread. It diffs the new list
 * against pendingTasks, which is the list expected once every change already posted has been
 * applied. It then posts the changes to the UI handler, where they are applied to the live list in
 * uploadTasks and reported through the Callback. When pendingTasks is empty, the whole list is
 * posted as one Fill and reported as a dataset change. The readers share the lock with the posted
 * updates.
 */
package com.alvevo.lib.core.publisher;

import android.os.Handler;
import android.os.Parcelable;

import util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class PublishUIControllerImpl<T extends Parcelable> extends PublishObserver<T>
        implements PublishUIController<T> {

    private final Handler uiHandler;

    /**
     * Guards the live list's contents and pendingTasks between the notifying thread and the UI
     * thread.
     */
    private final Object lock = new Object();

    private final PublishUIController.Callback<T> callback;

    /**
     * The live list, which the UI reads; its contents change only inside runnables posted to
     * uiHandler.
     */
    private final AtomicReference<List<UploadTask<T>>> uploadTasks;

    /**
     * The list as it will be once every posted change is applied. Diffs are computed against it.
     */
    private List<UploadTask<T>> pendingTasks = new ArrayList<>();

    public PublishUIControllerImpl(Handler uiHandler,
                                    PublishUIController.Callback<T> callback) {
        this.callback = callback;
        this.uiHandler = uiHandler;
        this.uploadTasks = new AtomicReference<>(new ArrayList<>());
    }

    @Override
    final void updateItems(List<UploadTask<T>> tasks) {
        synchronized (lock) {
            // Empty means either no update has arrived yet or the last list was empty. The new
            // list then replaces the live one wholesale: going from [] to [A, B] posts one Fill
            // and one onPublishDataSetChanged. An empty new list still posts a Fill, because the
            // change list holds one entry.
            if (pendingTasks.isEmpty()) {
                applyUIChanges(true, Arrays.asList(new Fill<>(tasks)));
            } else {
                applyUIChanges(false, checkChanges(tasks));
            }
            // Copied so the next diff compares against this list as it was, not against a later
            // state of the caller's list.
            pendingTasks = new ArrayList<>(tasks);
        }
    }

    @Override
    final void updateItem(UploadTask<T> task) {
        // Expects the task, matched by equals, to be in the local list already. A missing task
        // gives index -1 and is skipped.
        uiHandler.post(() -> {
            synchronized (lock) {
                // Matches by equals, so the new instance takes the old one's slot, and the
                // callback reports that index.
                int index = this.uploadTasks.get().indexOf(task);
                if (index < 0) {
                    return;
                }
                this.uploadTasks.get().set(index, task);
                callback.onPublishItemChanged(PublishUIControllerImpl.this, index);
            }
        });
    }

    @Override
    public final UploadTask<T> getItem(int position) {
        UploadTask<T> item = null;
        synchronized (lock) {
            // Out-of-range positions return null instead of throwing.
            if (position >= 0 && position < this.uploadTasks.get().size()) {
                item = this.uploadTasks.get().get(position);
            }
            return item;
        }
    }

    @Override
    public final int getItemCount() {
        synchronized (lock) {
            return this.uploadTasks.get().size();
        }
    }

    @Override
    public final int getPosition(UploadTask<T> uploadTask) {
        synchronized (lock) {
            return uploadTasks.get().indexOf(uploadTask);
        }
    }

    @Override
    public final String getItemId(int position) {
        String id = null;
        synchronized (lock) {
            if (position >= 0 && position < this.uploadTasks.get().size())  {
                id = this.uploadTasks.get().get(position).getId();
            }
            return id;
        }
    }

    private void applyUIChanges(boolean datasetChanged, final List<FutureChange<T>> changes) {
        // An empty diff posts nothing and fires no callback.
        if (changes == null || changes.isEmpty()) {
            return;
        }
        if (datasetChanged) {
            uiHandler.post(() -> {
                Logger.debug("Notify dataset change");
                final List<UploadTask<T>> uploadTasks = this.uploadTasks.get();
                for (FutureChange<T> futureChange : changes) {
                    futureChange.apply(uploadTasks);
                }
                callback.onPublishDataSetChanged(PublishUIControllerImpl.this);
            });
        } else {
            uiHandler.post(() -> {
                synchronized (lock) {
                    final List<UploadTask<T>> uploadTasks = this.uploadTasks.get();
                    for (FutureChange<T> futureChange : changes) {
                        futureChange.apply(uploadTasks);
                        // Each change is applied and then reported, in diff order, so every
                        // callback position refers to the list exactly as it stands after that
                        // step.
                        if (futureChange instanceof Removal) {

                            Logger.debug("instanceof Removal...");
                            callback.onPublishItemRemoved(PublishUIControllerImpl.this, ((Removal<T>) futureChange).getPosition());
                        } else if (futureChange instanceof Addition) {

                            Logger.debug("instanceof Addition...");
                            callback.onPublishItemInserted(PublishUIControllerImpl.this, ((Addition<T>) futureChange).getPostion());
                        } else if (futureChange instanceof Movement) {

                            Logger.debug("instanceof Movement...");
                            Movement<T> movement = (Movement<T>) futureChange;
                            callback.onPublishItemMoved(PublishUIControllerImpl.this, movement.from(), movement.to());
                        } else if (futureChange instanceof Change) {

                            Logger.debug("instanceof Change...");
                            callback.onPublishItemChanged(PublishUIControllerImpl.this, ((Change<T>) futureChange).getPosition());
                        }
                    }
                }
            });
        }
    }

    /**
     * Order matters: removals, additions, movements, then changes, each working on updatedTasks as
     * the step before left it. This keeps the recorded positions replayable on the UI side.
     * Example: pending [A, B, C] and new [C, A, D] give Removal(1) → [A, C], Addition(2) → [A, C,
     * D], Movement(0, 1) → [C, A, D].
     */
    private List<FutureChange<T>> checkChanges(List<UploadTask<T>> newUploadTasks) {
        final List<FutureChange<T>> changes = new ArrayList<>();
        List<UploadTask<T>> updatedTasks = new ArrayList<>(pendingTasks);

        checkItemRemoval(updatedTasks, newUploadTasks, changes);
        checkItemAdditions(updatedTasks, newUploadTasks, changes);
        checkItemMovements(updatedTasks, newUploadTasks, changes);
        checkItemChanges(updatedTasks, newUploadTasks, changes);

        return changes;
    }

    private void checkItemRemoval(List<UploadTask<T>> updatedTasks, List<UploadTask<T>> newUploadTasks,
                                   List<FutureChange<T>> changes) {
        // Walks backwards, so each recorded index is B's position at the moment of its removal.
        // Example: [A, B, C] losing A and C yields Removal(2), then Removal(0).
        for (int i = updatedTasks.size() - 1; i >= 0; i--) {
            UploadTask<T> uploadTask = updatedTasks.get(i);
            if (!newUploadTasks.contains(uploadTask)) {
                Logger.debug("Item Removal detected");
                updatedTasks.remove(uploadTask);
                changes.add(new Removal<>(i, uploadTask));
            }
        }
    }

    private void checkItemAdditions(List<UploadTask<T>> updatedTasks, List<UploadTask<T>> newUploadTasks,
                                     List<FutureChange<T>> changes) {
        for (int size = newUploadTasks.size(), i = 0; i < size; i++) {
            UploadTask<T> uploadTask = newUploadTasks.get(i);
            if (!updatedTasks.contains(uploadTask)) {
                Logger.debug("Item Addition detected");
                // Inserted at its index in the new list. Ascending order means every earlier slot
                // already holds its final task.
                updatedTasks.add(i, uploadTask);
                changes.add(new Addition<>(i, uploadTask));
            }
        }
    }

    private void checkItemMovements(List<UploadTask<T>> updatedTasks, List<UploadTask<T>> newUploadTasks,
                               List<FutureChange<T>> changes) {
        // Walks from the end, moving each task to its new index. The recorded from and to match
        // Movement.apply's remove(from) followed by add(to).
        for (int i = newUploadTasks.size() - 1; i >= 0; i--) {
            UploadTask<T> uploadTask = newUploadTasks.get(i);
            int currentIndex = updatedTasks.indexOf(uploadTask);
            if (currentIndex >= 0 && currentIndex != i) {
                Logger.debug("Item Movement detected");
                UploadTask<T> remove = updatedTasks.remove(currentIndex);
                updatedTasks.add(i, remove);
                changes.add(new Movement<>(currentIndex, i, remove));
            }
        }
    }

    private void checkItemChanges(List<UploadTask<T>> updatedTasks, List<UploadTask<T>> newUploadTasks,
                               List<FutureChange<T>> changes) {
        for (int size = newUploadTasks.size(), i = 0; i < size; i++) {
            UploadTask<T> uploadTask = newUploadTasks.get(i);
            int currentIndex = updatedTasks.indexOf(uploadTask);
            // The flag on the new list's task decides. consumeChange clears it on that shared
            // object, so one change is reported only once.
            if (uploadTask.isChanged()) {
                Logger.debug("Item Changes detected");
                uploadTask.consumeChange();
                // The diff list now holds the new instance at that slot.
                updatedTasks.set(currentIndex, uploadTask);
                changes.add(new Change<>(currentIndex, uploadTask));
            }
        }
    }

    private interface FutureChange<T extends Parcelable> {
        void apply(List<UploadTask<T>> uploadTasks);
    }

    /**
     * Copies the list when built, so the posted runnable applies a snapshot.
     */
    private static class Fill<T extends Parcelable> implements FutureChange<T> {

        private List<UploadTask<T>> newTasks;

        public Fill(List<UploadTask<T>> uploadTasks) {
            this.newTasks = new ArrayList<>(uploadTasks);
        }

        @Override
        public void apply(List<UploadTask<T>> uploadTasks) {
            uploadTasks.clear();
            uploadTasks.addAll(newTasks);
        }
    }

    private static class Change<T extends Parcelable> implements FutureChange<T> {

        private final int position;

        private final List<UploadTask<T>> uploadTasks;

        private Change(int position, UploadTask<T> uploadTask) {
            this.position = position;
            this.uploadTasks = new ArrayList<>();
            this.uploadTasks.add(uploadTask);
        }

        public final int getPosition() {
            return position;
        }

        /**
         * Applies nothing to the live list; only the onPublishItemChanged callback follows.
         */
        @Override
        public void apply(List<UploadTask<T>> uploadTasks) {
        }
    }

    private static class Removal<T extends Parcelable> implements FutureChange<T> {

        private final int from;

        private final List<UploadTask<T>> toRemove;

        private Removal(int from, UploadTask<T> uploadTask) {
            this.from = from;
            this.toRemove = new ArrayList<>();
            this.toRemove.add(uploadTask);
        }

        public final int getPosition() {
            return from;
        }

        @Override
        public void apply(List<UploadTask<T>> uploadTasks) {
            // Removes by equals, not by index; the stored position is used only for the callback.
            for (UploadTask<T> t : toRemove) {
                uploadTasks.remove(t);
            }
        }
    }

    private static class Movement<T extends Parcelable> implements FutureChange<T> {

        private final int from;

        private final int to;

        private final UploadTask<T> toMove;

        public Movement(int from, int to, UploadTask<T> toMove) {
            this.from = from;
            this.to = to;
            this.toMove = toMove;
        }

        public final int from() {
            return from;
        }

        public final int to() {
            return to;
        }

        @Override
        public void apply(List<UploadTask<T>> uploadTasks) {
            // Works by index, so it depends on the live list being in the same state the diff saw
            // at this step.
            uploadTasks.remove(from);
            uploadTasks.add(to, toMove);
        }
    }

    private static class Addition<T extends Parcelable> implements FutureChange<T> {

        private final int postion;

        private final List<UploadTask<T>> toAdd;

        private Addition(int postion, UploadTask<T> uploadTask) {
            this.postion = postion;
            this.toAdd = new ArrayList<>();
            this.toAdd.add(uploadTask);
        }

        public final int getPostion() {
            return postion;
        }

        @Override
        public void apply(List<UploadTask<T>> uploadTasks) {
            // Inserts the single task at the recorded index, which is its index in the new list.
            uploadTasks.addAll(postion, toAdd);
        }
    }
}
