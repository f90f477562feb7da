/*
 * Builds on the controller's lifecycle stream, and the returned stream lasts as long as its
 * subscriber. On each qualifying resume, the content goes through ValidationMapper, and isMissing
 * then decides whether anything is emitted.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.rx.function.Functions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Maps captured content to a stream that emits true each time its file is found missing when the
 * screen resumes.
 */
final class ContentRecheckFunction implements Function<Object, Observable<Boolean>> {
    private final PostCreationController controller;

    ContentRecheckFunction(PostCreationController postCreationController) {
        this.controller = postCreationController;
    }

    @Override
    public final Observable<Boolean> apply(Object obj) {
        PostCreationController postCreationController = this.controller;
        // The cast throws ClassCastException for any argument that is not CapturedContent.
        CapturedContent capturedContent = (CapturedContent) obj;
        // EMPTY content has no file to check, so nothing is ever emitted for it.
        if (CapturedContent.isEmpty(capturedContent)) {
            // An empty stream completes at once, so the subscriber gets neither a value nor an
            // error.
            return Observable.empty();
        }
        // On every resume after the first, emit only when the content file has gone missing.
        return postCreationController.lifecycle().filter(com.trello.rxlifecycle2.android.ActivityEvent.RESUME::equals).skip(1L).map(new ValidationMapper(capturedContent)).map(content -> CapturedContent.isMissing((CapturedContent) content)).filter(Functions.TruePredicate.INSTANCE);
    }
}
