/*
 * Turns a pull-to-refresh gesture into a feed refresh through the fragment's controller, skipping
 * it when no controller is attached.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alvevo.lib.util.ObjectUtil;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final PublicUserProfileFragment fragment;

  RefreshListener(final PublicUserProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    if (ObjectUtil.isNotNull(fragment.getController())) {
      fragment.getController().refreshFeed();
    }
  }
}
