/*
 * Logs a debug line whenever a loaded sticker is released to the activity. The sticker is passed
 * on untouched, and the private constructor keeps the static instance as the only one.
 */
package com.sylefen.mobile.activity.contentpreview;

import com.sylefen.mobile.entity.Sticker;

final class StickerDisplayConsumer implements io.reactivex.functions.Consumer<Sticker> {

    static final io.reactivex.functions.Consumer<Sticker> instance = new StickerDisplayConsumer();

    private StickerDisplayConsumer() {
    }

    @Override
    public final void accept(Sticker t) throws Exception {
        ContentPreviewController.logDisplayingSticker();
    }
}
