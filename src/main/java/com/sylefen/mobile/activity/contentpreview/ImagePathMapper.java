/*
 * Function that turns each incoming item into an Observable built from the controller's
 * reloadSubject, with every subject emission mapped through Functions.constant created from that
 * item.
 */
package com.sylefen.mobile.activity.contentpreview;

import com.sylefen.mobile.rx.function.Functions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ImagePathMapper<T> implements Function<T, Observable<T>> {
    private final ContentPreviewController controller;

    ImagePathMapper(ContentPreviewController controller) {
        this.controller = controller;
    }

    @Override
    public Observable<T> apply(final T data) {
        return controller.reloadSubject.map(Functions.constant(data));
    }
}
