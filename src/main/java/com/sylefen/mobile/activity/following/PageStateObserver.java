/*
 * Publishes whether more pages remain: for each Users page it emits true when the current page is
 * below the last page, so 2 of 5 gives true and 5 of 5 false.
 */
package com.sylefen.mobile.activity.following;

import com.sylefen.mobile.entity.Users;

final class PageStateObserver implements io.reactivex.functions.Consumer<Object> {
    private final FollowingListController controller;

    PageStateObserver(FollowingListController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object o) {
        controller.hasMoreSubject.onNext(((Users) o).getCurrentPage() < ((Users) o).getLastPage());
    }
}
