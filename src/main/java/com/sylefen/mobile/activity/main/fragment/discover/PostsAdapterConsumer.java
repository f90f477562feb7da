/*
 * Main-thread callback of the posts section. Once loadPosts has attached the posts to Realm, it
 * sets a PostAdapter2 built from them and the fragment on the section's RecyclerView.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import android.support.v7.widget.RecyclerView;

import com.sylefen.mobile.adapter.PostAdapter2;

import io.reactivex.functions.Consumer;

import java.util.List;

final class PostsAdapterConsumer implements Consumer {
  private final RecyclerView recyclerView;
  private final MainSearchFragment fragment;

  PostsAdapterConsumer(MainSearchFragment fragment, RecyclerView recyclerView) {
    this.fragment = fragment;
    this.recyclerView = recyclerView;
  }

  @Override
  public final void accept(Object posts) {
    recyclerView.setAdapter(new PostAdapter2((List) posts, fragment));
  }
}
