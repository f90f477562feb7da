/*
 * Maps each lifecycle event to the server's publish check. A failed request becomes an empty
 * stream, so one error does not end SuspensionViewModel's resume chain.
 */
package com.sylefen.mobile.activity.suspension;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class CanPublishMapper implements Function {
    private final SuspensionViewModel viewModel;

    @Override public Object apply(final Object event) {
        // The incoming event is ignored; only its arrival matters.
        return viewModel.apiClient.canPublish().onErrorResumeNext(Observable.empty());
    }

    CanPublishMapper(final SuspensionViewModel vm) {
        viewModel = vm;
    }
}
