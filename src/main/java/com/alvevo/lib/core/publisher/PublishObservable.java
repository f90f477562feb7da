/*
 * A small observer registry for upload task lists, in the style of java.util.Observable. Each
 * observer is added at most once. A notification reaches observers only if setChanged was called
 * since the last notification, and either notify method consumes that flag.
 */
package com.alvevo.lib.core.publisher;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class PublishObservable<T extends Parcelable> {

    /**
     * Additions and removals run under synchronized(this); the notify methods copy the list under
     * the same lock.
     */
    List<PublishObserver<T>> observers = new ArrayList<>();

    /**
     * One flag shared by both notify methods; whichever runs first clears it.
     */
    boolean changed = false;

    public PublishObservable() {
    }

    public final void addObserver(final PublishObserver<T> observer) {
        // A null observer is rejected before the lock is taken.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // Duplicates, as judged by equals, are ignored.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    protected final void clearChanged() {
        changed = false;
    }

    public final int countObservers() {
        return observers.size();
    }

    public final synchronized void deleteObserver(PublishObserver<T> observer) {
        observers.remove(observer);
    }

    public final synchronized void deleteObservers() {
        this.observers.clear();
    }

    public final boolean hasChanged() {
        return changed;
    }

    public final void notifyObservers() {
        notifyObservers(null);
    }

    /**
     * The copy is taken under the lock and the callbacks run outside it, so an observer may add or
     * remove observers during the loop. Example: setChanged followed by two notifyObservers calls
     * notifies once.
     */
    public final void notifyObservers(List<UploadTask<T>> uploadTasks) {
        List<PublishObserver<T>> arrayLocal = null;

        synchronized (this) {
            if (this.hasChanged()) {
                this.clearChanged();
                arrayLocal = new ArrayList<>(observers);
            }
        }
        if (arrayLocal != null) {
            for (PublishObserver<T> observer : arrayLocal)
                observer.updateItems(uploadTasks);
        }
    }

    protected final void setChanged() {
        changed = true;
    }

    /**
     * Uses the same flag as notifyObservers, so an item notification also uses up a pending list
     * notification.
     */
    public final void notifyItemChange(UploadTask<T> changedTask) {
        List<PublishObserver<T>> arrayLocal = null;

        synchronized (this) {
            if (this.hasChanged()) {
                this.clearChanged();
                arrayLocal = new ArrayList<>(observers);
            }
        }
        if (arrayLocal != null)
            for (PublishObserver<T> observer : arrayLocal)
                observer.updateItem(changedTask);
    }

}
