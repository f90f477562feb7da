/*
 * Retry action for the error view: reruns the search with the query captured when the activity was
 * created, and showMessage maps a null query to an empty string and restarts at page 1.
 */
package com.sylefen.mobile.activity.searchuser;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class ErrorRetryAction implements GenericActionViewGroup.Action {

  private final SearchUserActivity activity;
  private final String query;

  ErrorRetryAction(final SearchUserActivity activity, final String query) {
    this.activity = activity;
    this.query = query;
  }

  @Override public void perform(final Context view) {
    activity.getController().searchActions.showMessage(query);
  }
}
