/*
 * Ends the pull-to-refresh spinner once a page request finishes, whether it succeeded or failed,
 * if the fragment is still there.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import io.reactivex.functions.Action;

final class RefreshDoneAction implements Action {
    RefreshDoneAction(PersonalUserProfileController controller) {
        this.controller = controller;
    }

    private final PersonalUserProfileController controller;

    @Override
    public final void run() {
        if (controller.getFragment() != null) {
            controller.getFragment().stopRefreshing();
        }
    }
}
