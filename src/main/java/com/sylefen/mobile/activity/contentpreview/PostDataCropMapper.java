/*
 * Maps a PostData to an Observable of Bitmaps for its image path. When the post carries a
 * PhotoCropInfo, ContentPreviewController.loadCroppedFrame receives the emitter directly and runs
 * on the computation scheduler; otherwise the path is passed through the glideBitmapLoader
 * transformer built from the controller's context.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.graphics.Bitmap;

import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.model.PhotoCropInfo;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class PostDataCropMapper<T extends PostData> implements Function<T, Observable<Bitmap>> {
    private final ContentPreviewController controller;

    PostDataCropMapper(ContentPreviewController controller) {
        this.controller = controller;
    }

    @Override
    public Observable<Bitmap> apply(T postData) {
        PhotoCropInfo cropInfo = postData.getPhotoCropInfo();
        // A null crop info sends the post down the uncropped path below.
        if (cropInfo != null) {
            final String imagePath = postData.getImagePath();
            // subscribeOn runs loadCroppedFrame on the Schedulers.computation() scheduler each time the stream is
            // subscribed.
            return Observable.<Bitmap>create(subscriber ->
                    ContentPreviewController.loadCroppedFrame(cropInfo, imagePath, subscriber))
                    .subscribeOn(Schedulers.computation());
        }

        // No subscribeOn is applied in this branch, so its threading comes from glideBitmapLoader
        // or from the caller.
        return Observable.just(postData.getImagePath())
                .compose(ContentPreviewController.glideBitmapLoader(controller.getContext()));
    }
}
