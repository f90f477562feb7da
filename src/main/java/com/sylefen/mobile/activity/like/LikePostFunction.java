/*
 * Likes a post optimistically unless it is already liked, in which case the post passes through
 * unchanged. An unliked post becomes a detached copy with its count raised and its liked flag set.
 * That copy is announced and its id sent to likePost; on failure, an untouched copy is emitted
 * instead.
 */
package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.model.post.Post;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;

final class LikePostFunction implements Function<Object, Observable<Post>> {
    private final LikeListController controller;

    @Override
    public final Observable<Post> apply(Object object) {
        Observable postObservable;

        Post sourcePost = (Post) object;
        if (sourcePost.isLiked()) {
            postObservable = Observable.just(sourcePost);
        } else {
            Realm realm = Realm.getDefaultInstance();
            Post originPost = realm.copyFromRealm(sourcePost);
            Post managedPost = realm.copyFromRealm(sourcePost);
            realm.close();
            // Separate copies keep originPost unmodified as the fallback; for example, a like
            // count of 4 becomes 5 on managedPost while originPost stays at 4. onErrorReturn turns
            // a failed call into a value rather than an error.
            managedPost.setLikeCount(originPost.getLikeCount() + 1L);
            managedPost.setLiked(true);

            postObservable = Observable.just(managedPost)
                    .doOnNext(new LikePostConsumer(controller))
                    .map(Post::getId)
                    .flatMap(controller.apiClient::likePost)
                    .doOnError(new LikeSubjectConsumer(controller, sourcePost))
                    .onErrorReturn(new PostLikeMapper(originPost))
                    .doOnNext(new PostLikeConsumer(controller));
        }

        return postObservable;
    }

    LikePostFunction(LikeListController controller) {
        this.controller = controller;
    }
}
