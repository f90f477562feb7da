package com.talbedor.sdk.activity.share;

/**
 * A generic interface for receiving the result from an asynchronous task.
 *
 * @param <R> Can be any object type.
 */
public interface ResultCallback<R> {

    /**
     * The tasks here report through these methods on the main thread.
     */
    void onSuccess(R result);

    void onFailure();

    void onCancel();
}
