/*
 * Loads the animated frame of a StickerMetaData: the frame path goes through
 * ImageTransformers.imageFilesTransformer with the controller's context, and each result is
 * combined with the metadata by createStickerAsset. It makes no extension check of its own, since
 * StickerFrameMapper routes .gif and .apng frames here.
 */
package com.sylefen.mobile.activity.contentpreview;

import com.sylefen.mobile.entity.Sticker;
import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.image.transformers.ImageTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class StickerFramesMapper<T> implements Function<T, Observable<Sticker>> {
    private final ContentPreviewController controller;

    StickerFramesMapper(ContentPreviewController controller) {
        this.controller = controller;
    }

    @Override
    public Observable<Sticker> apply(T t) {
        final StickerMetaData metaData = (StickerMetaData) t;
        String frameResource = metaData.getFrame().getImplFrame();
        return Observable.just(frameResource)
                .compose(ImageTransformers.imageFilesTransformer(controller.getContext()))
                .map(imageFiles -> ContentPreviewController.createStickerAsset(metaData, imageFiles));
    }
}
