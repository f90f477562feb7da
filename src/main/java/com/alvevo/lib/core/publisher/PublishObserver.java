/*
 * Receives task updates from PublishObservable, either as a whole new list or as one changed task.
 */
package com.alvevo.lib.core.publisher;

import android.os.Parcelable;

import java.util.List;

abstract class PublishObserver<T extends Parcelable> {

    abstract void updateItems(List<UploadTask<T>> uploadTasks);

    abstract void updateItem(UploadTask<T> uploadTask);
}
