/*
 * Builds a PagingState from the user id and page number that combineLatest in PagingLoader emits
 * together; the inner class needs the controller instance to be constructed.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

final class PagingStateCombiner implements io.reactivex.functions.BiFunction<String, Integer,  MainNotificationFragmentController.PagingState> {


    private final MainNotificationFragmentController controller;

    @Override
    public final  MainNotificationFragmentController.PagingState apply(String t1, Integer t2) {
        return controller.new PagingState(t1, t2);
    }

    PagingStateCombiner(MainNotificationFragmentController controller) {
        this.controller = controller;
    }

}
