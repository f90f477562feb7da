/*
 * A read-only, position-based view of the upload task list for UI code. Its Callback reports
 * inserts, moves, changes, removals and full resets by position, in the manner of list adapter
 * notifications.
 */
package com.alvevo.lib.core.publisher;

import android.os.Parcelable;

public interface PublishUIController<T extends Parcelable> {

    UploadTask<T> getItem(final int position);

    int getItemCount();

    /**
     * The implementation returns -1 when the task is absent, matched by equals.
     */
    int getPosition(UploadTask<T> uploadTask);

    String getItemId(final int position);

    /**
     * Called on the handler the implementation was built with; PublishManager passes a main-looper
     * handler.
     */
    interface Callback<T extends Parcelable> {
        void onPublishItemInserted(PublishUIController<T> publishUIController, int position);

        void onPublishItemMoved(PublishUIController<T> publishUIController, int fromPosition, int toPosition);

        void onPublishItemChanged(PublishUIController<T> publishUIController, int position);

        void onPublishItemRemoved(PublishUIController<T> publishUIController, int position);

        void onPublishDataSetChanged(PublishUIController<T> publishUIController);
    }
}
