/*
 * Forwards a pull-to-refresh gesture to the controller's paging reset, which resets the feed
 * adapter's paging. It does nothing while the fragment has no controller.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alvevo.lib.util.ObjectUtil;

final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final MainProfileFeedFragment fragment;

  @Override public final void onRefresh() {
    MainProfileFeedFragment controllerSafe = fragment;
    if (ObjectUtil.isNotNull(controllerSafe.getController())) {
      controllerSafe.getController().resetPaging();
    }
  }

  SwipeRefreshListener(MainProfileFeedFragment fragment) {
    this.fragment = fragment;
  }
}
