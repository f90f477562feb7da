/*
 * Rx function that ignores its input and returns PostCreationController.showCropResult for the
 * content fixed at construction.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class ContentCheckFunction implements Function {
    private final CapturedContent content;

    ContentCheckFunction(CapturedContent capturedContent) {
        this.content = capturedContent;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return PostCreationController.showCropResult(this.content);
    }
}
