/*
 * Binds MainFragment's view fields and string fields from a root view and clears them again on
 * unbind. The constructor looks up each required view by id with a type check and reads six
 * strings from the root view's resources. unbind sets only the view fields to null and leaves the
 * strings in place. It can run only once for each binding.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field when the id is missing or the view has
   * another type, so the layout must contain all seven views.
   */
  public MainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.postListView = Utils.findRequiredViewAsType(source, R.id.post_list_view, "field 'postListView'", RecyclerView.class);
    target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
    target.emptyStateDesc = Utils.findRequiredViewAsType(source, R.id.empty_state_desc, "field 'emptyStateDesc'", TextView.class);
    target.emptyStateAction = Utils.findRequiredViewAsType(source, R.id.empty_state_action, "field 'emptyStateAction'", TextView.class);
    target.postSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.post_swipe_refresh, "field 'postSwipeRefresh'", SwipeRefreshLayout.class);
    target.emptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyStateView'", RelativeLayout.class);
    target.progressBarFeed = Utils.findRequiredViewAsType(source, R.id.progress_bar_feed, "field 'progressBarFeed'", ProgressBar.class);

    // Strings are resolved once, at bind time, from the root view's resources.
    Resources res = source.getResources();
    target.noContentHeaderString = res.getString(R.string.ft_empty_post_title);
    target.noContentDescriptionString = res.getString(R.string.ft_empty_post_desc);
    target.noContentButtonString = res.getString(R.string.ft_empty_post_action_button);
    target.errorStateTitleString = res.getString(R.string.empty_title_generic_error);
    target.errorStateTextString = res.getString(R.string.empty_desc_generic_error);
    target.errorStateActionString = res.getString(R.string.empty_action_generic_error);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postListView = null;
    target.emptyStateTitle = null;
    target.emptyStateDesc = null;
    target.emptyStateAction = null;
    target.postSwipeRefresh = null;
    target.emptyStateView = null;
    target.progressBarFeed = null;

    // Clearing target marks this binding as used.
    this.target = null;
  }
}
