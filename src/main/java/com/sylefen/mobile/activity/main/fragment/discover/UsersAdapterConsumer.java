/*
 * Main-thread callback of the users section. It sets a UserAdapter on the section's RecyclerView,
 * built from the attached users, the current user and the fragment.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import android.support.v7.widget.RecyclerView;

import com.sylefen.mobile.adapter.UserAdapter;
import com.sylefen.mobile.model.user.User;

import io.reactivex.functions.Consumer;

import java.util.List;

final class UsersAdapterConsumer implements Consumer {
  private final RecyclerView recyclerView;
  private final MainSearchFragment fragment;
  /**
   * The current user as read by DiscoveryResponseConsumer before the Realm attach began; it is not
   * read again here.
   */
  private final User user;

  UsersAdapterConsumer(MainSearchFragment fragment, User user, RecyclerView recyclerView) {
    this.fragment = fragment;
    this.user = user;
    this.recyclerView = recyclerView;
  }

  @Override
  public final void accept(Object items) {
    recyclerView.setAdapter(new UserAdapter(user, (List) items, fragment));
  }
}
