/*
 * Acts as the zip combiner for the sticker chain. It discards the loaded Signal and returns the
 * sticker through passSticker, which hands it back unchanged, so only the sticker travels on.
 */
package com.sylefen.mobile.activity.contentpreview;

import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.event.Signal;

final class StickerSelector implements io.reactivex.functions.BiFunction<Signal, Sticker, Sticker> {

    static final io.reactivex.functions.BiFunction<Signal, Sticker, Sticker> instance = new StickerSelector();

    private StickerSelector() {
    }

    @Override
    public final Sticker apply(Signal signal, Sticker sticker) throws Exception {
        return ContentPreviewController.passSticker(sticker);
    }
}
