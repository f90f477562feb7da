/*
 * Declares the post detail screen's outputs: a stream of posts and a stream of loading flags.
 */
package com.sylefen.mobile.activity.detail.output;

import com.sylefen.mobile.model.post.Post;

import io.reactivex.Observable;

public interface PostDetailOutput {

    Observable<Post> postStates();

    Observable<Boolean> loadingStates();
}
