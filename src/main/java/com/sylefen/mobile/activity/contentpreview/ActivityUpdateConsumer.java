/*
 * RxJava Consumer that ignores the received item and calls releaseVideo on the held
 * ContentPreviewActivity once for every item that arrives.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class ActivityUpdateConsumer<T> implements Consumer<T> {
    private final ContentPreviewActivity activity;

    ActivityUpdateConsumer(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(T sticker) throws Exception {
        activity.releaseVideo();
    }
}
