/*
 * Handles a click on the search close button. While the controller still holds its activity, it
 * restores the default entries and clears the field. It then drops the pending request, so
 * PagingCallback has nothing left to load.
 */
package com.sylefen.mobile.activity.search;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

  private final SearchActivity activity;

  CloseClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    final SearchController controller = activity.getController();
    com.annimon.stream.Optional.ofNullable(controller.getActivity()).ifPresent(SearchController::resetSearch);
    controller.pendingRequest = null;
  }
}
