/*
 * Discover screen state: the list title, the accumulated posts, and a has-more flag.
 */
package com.sylefen.mobile.activity.discover.outputs;

import com.sylefen.mobile.model.post.Post;

import io.reactivex.Observable;

import java.util.List;

public interface DiscoverState {
    Observable<String> getTitle();

    Observable<List<Post>> getPosts();

    Observable<Boolean> isLoading();
}
