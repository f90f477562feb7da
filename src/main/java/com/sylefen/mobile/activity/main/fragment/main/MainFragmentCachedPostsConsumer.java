/*
 * Seeds the controller's shared posts list from the cached feed, capped at 50 entries, and then
 * shows the list.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import io.realm.RealmList;

final class MainFragmentCachedPostsConsumer implements com.annimon.stream.function.Consumer {
    private final MainFragmentController controller;
    private final MainFragment fragment;

    @Override
    public final void accept(Object o) {
        RealmList results = (RealmList) o;
        // The argument must be a RealmList. Example: 120 cached results add indexes 0–49, and 10
        // add all 10, appended without clearing posts.
        controller.posts.addAll(results.subList(0, Math.min(results.size(), 50)));
        fragment.showPostList();
    }

    MainFragmentCachedPostsConsumer(MainFragmentController controller, MainFragment fragment) {
        this.controller = controller;
        this.fragment = fragment;
    }
}
