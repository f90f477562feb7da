/*
 * Turns a pull-to-refresh gesture into a paging reset on the fragment's controller, and skips it
 * when no controller is attached yet.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alvevo.lib.util.ObjectUtil;

/* package */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PersonalUserProfileFragment fragment;

    RefreshListener(PersonalUserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (ObjectUtil.isNotNull(fragment.getController())) {
            fragment.getController().resetPaging();
        }
    }

}
