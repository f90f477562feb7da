/*
 * Turns a StickerMetaData item into an Observable of Sticker, choosing the loader by the frame
 * resource's extension. Names ending in .gif or .apng go to StickerFramesMapper, which loads image
 * files and builds a sticker asset; any other name is loaded as one bitmap and wrapped by
 * createStaticSticker.
 */
package com.sylefen.mobile.activity.contentpreview;

import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.image.transformers.ImageTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class StickerFrameMapper<T> implements Function<T, Observable<Sticker>> {
    private final ContentPreviewController controller;

    StickerFrameMapper(ContentPreviewController controller) {
        this.controller = controller;
    }

    /*
        Animated and static frames are told apart by the file extension of the frame.
     */
    @Override
    public Observable<Sticker> apply(T t) {
        // Any item that is not a StickerMetaData fails here with ClassCastException.
        final StickerMetaData metaData = (StickerMetaData) t;
        String frameResource = metaData.getFrame().getImplFrame();
        // The check is case-sensitive: "frame.GIF" ends with neither suffix, so it takes the
        // static-bitmap branch.
        boolean isAnimated = frameResource.endsWith(".gif")
                || frameResource.endsWith(".apng");

        if (isAnimated) {
            return Observable.just(t).flatMap(new StickerFramesMapper(controller));
        } else {
            return Observable.just(frameResource)
                    .compose(ImageTransformers.bitmapTransformer(controller.getContext()))
                    .map(bitmap -> ContentPreviewController.createStaticSticker(metaData, bitmap));
        }
    }
}
