/*
 * Ignores the value it receives and pushes Signal.INSTANCE into the view model's state subject,
 * which SuspensionActivity observes through getState.
 */
package com.sylefen.mobile.activity.suspension;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class StateEmitter implements Consumer {
    private final SuspensionViewModel viewModel;

    @Override public void accept(final Object event) {
        viewModel.stateSubject.onNext(Signal.INSTANCE);
    }

    StateEmitter(final SuspensionViewModel vm) {
        viewModel = vm;
    }
}
