/*
 * Rx consumer that resets the activity's asset board on each emission, ignoring the emitted value.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ResetAssetBoardConsumer implements Consumer {
    private final PostCreationActivity activity;

    ResetAssetBoardConsumer(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.resetAssetBoard();
    }
}
