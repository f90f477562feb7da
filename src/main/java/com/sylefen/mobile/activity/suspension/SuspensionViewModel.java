/*
 * Controller for the suspension screen that turns resumes into state signals. Its constructor
 * subscribes to the lifecycle. Each RESUME starts a server publish check, and switchMap cancels
 * any check still pending from an earlier resume. Each success passes through StateLoader and
 * StateEmitter into stateSubject, which the activity reads through stateSource.getState.
 */
package com.sylefen.mobile.activity.suspension;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.suspension.contract.StateProvider;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.rx.function.Functions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public final class SuspensionViewModel extends BaseActivityController<SuspensionActivity> implements StateProvider {

    final ApiClient apiClient = Environment2.requireInstance().getApiClient();
    /**
     * A PublishSubject keeps no value, so a signal emitted before the activity subscribes is lost.
     */
    final io.reactivex.subjects.PublishSubject<Signal> stateSubject;

    /**
     * Points back to this object, typed as the contract the activity depends on.
     */
    protected final StateProvider stateSource;

    public SuspensionViewModel(final SuspensionActivity client) {
        super(client);
        stateSource = this;
        // Created before the subscription below, whose StateEmitter writes into it.
        stateSubject = io.reactivex.subjects.PublishSubject.create();

        // On every resume, a successful publish check notifies the activity
        lifecycle()
                .filter(com.trello.rxlifecycle2.android.ActivityEvent.RESUME::equals)
                .switchMap(new CanPublishMapper(this))
                .map(StateLoader.INSTANCE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new StateEmitter(this));
    }

    static Function loadState() throws Exception {
        // Returns a function rather than a signal; StateEmitter ignores the value and emits
        // Signal.INSTANCE.
        return Functions.constant(Signal.INSTANCE);
    }

    @Override public Observable<Signal> getState() {
        return stateSubject;
    }
}
