package com.sylefen.mobile.activity.contentpreview;

import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.event.SingletonHolder2;

/**
 * Zip combiner: ignores the load signal and returns the sticker, so a sticker is held until
 * loadedSources fires.
 */
final class StickerSelector implements io.reactivex.functions.BiFunction<SingletonHolder2, Sticker, Sticker> {

    static final io.reactivex.functions.BiFunction<SingletonHolder2, Sticker, Sticker> instance = new StickerSelector();

    private StickerSelector() {
    }

    @Override
    public final Sticker apply(SingletonHolder2 signal, Sticker sticker) throws Exception {
        return ContentPreviewController.passSticker(sticker);
    }
}
