/*
 * Picks the request for the subscribe button from the post's flag at tap time: a subscribed post
 * gets the unsubscribe call, any other the subscribe call. Each request sends its analytics event
 * when subscribed to. For each response it writes the opposite flag to Realm through the matching
 * updater.
 */
package com.sylefen.mobile.dialog;

import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.rest.app.response.StringResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class SubscriptionToggleFunction implements Function<Post, Observable<StringResponse>> {

    private final MenuOptionFragmentDialog dialog;

    SubscriptionToggleFunction(MenuOptionFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final Observable<StringResponse> apply(Post post) {

        String id = post.getId();

        return post.isSubscribed() ?
                dialog.apiClient.unSubscribePost(id)
                        .doOnSubscribe(new UnsubscribeAnalyticsAction(dialog))
                        .doOnNext(new UnsubscribeStateUpdater(dialog, id)) :

                dialog.apiClient.subscribePost(id)
                        .doOnSubscribe(new SubscribeAnalyticsAction(dialog))
                        .doOnNext(new SubscribeStateUpdater(dialog, id));
    }
}
