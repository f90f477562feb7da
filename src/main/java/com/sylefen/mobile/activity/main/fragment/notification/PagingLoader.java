/*
 * Builds the page stream for one user. The first-page state is fetched at once, and each later
 * page number from pageSubject is paired with the same user id and fetched. Every response's items
 * are folded into the list emitted so far.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.entity.PagingActivities;
import com.sylefen.mobile.model.activities.Activities;
import com.sylefen.mobile.rest.app.response.ActivitiesResponse;

import java.util.List;

final class PagingLoader implements io.reactivex.functions.Function<MainNotificationFragmentController.PagingState, io.reactivex.Observable<List<Activities>>> {

    private final MainNotificationFragmentController controller;

    @Override
    public final io.reactivex.Observable<List<Activities>> apply( MainNotificationFragmentController.PagingState state) {
        // Because the user id side emits only once, combineLatest produces a new state each time
        // pageSubject emits.
        return io.reactivex.Observable.combineLatest(
                io.reactivex.Observable.just(state.userId),
                controller.pageSubject,
                new PagingStateCombiner(controller))
                .startWith(state)
                .switchMap(new ActivitiesFetcher(controller))
                .map(ActivitiesResponse::getPagingActivities)
                .doOnNext(new PagingStateConsumer(controller))
                .map(PagingActivities::getActivitiesList)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(this.controller.activitiesController::attachAllToRealm)
                .scan(ListUtil::concat);
    }

    PagingLoader(MainNotificationFragmentController controller) {
        this.controller = controller;
    }
}
