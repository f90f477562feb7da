/*
 * Fills a public profile header from a user record and wires its avatar, follower, following,
 * follow and unfollow actions. Unlike the personal stub, the subscription applies every emission
 * without a validity filter and also shows the follow state. onStart and onFinish do nothing, and
 * onError only disposes the subscription.
 */
package com.sylefen.mobile.view.stubholder;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylefen.mobile.action.AvatarViewAction;
import com.sylefen.mobile.action.FollowerListAction;
import com.sylefen.mobile.action.FollowingListAction;
import com.sylefen.mobile.filter.PlaybackCallbacks;
import com.sylefen.mobile.filter.RealmExtensionsKt;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.view.PublicUserInfoViewGroup;
import com.jet8coin.mobile.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class EmptyPublicProfileStub implements PlaybackCallbacks {

    @BindView(R.id.user_info) protected PublicUserInfoViewGroup userInfoViewGroup;

    private Disposable subscription;

    public EmptyPublicProfileStub(View root, User user, Activity activity, Action followAction) {
        ButterKnife.bind(this, root);

        {
            // Each emission rewrites every header field, so later changes to the record show
            // without rebuilding the stub.
            subscription = RealmExtensionsKt.toFlowableOf(user)
                    .subscribe(validUser -> {
                        if (validUser.isVerified()) {
                            userInfoViewGroup.showVerifiedBadge();
                        }

                        userInfoViewGroup.setAvatar(validUser.getAvatar());
                        userInfoViewGroup.setFullname(validUser.getName());
                        userInfoViewGroup.setUsername(validUser.getSlug());

                        userInfoViewGroup.setPostsCount(validUser.getPostsCount());
                        userInfoViewGroup.setFollowersCount(validUser.getFollowersCount());
                        userInfoViewGroup.setFollowingsCount(validUser.getFollowingCount());

                        // The follow state is set from every emission, so the button tracks the
                        // record after a follow or unfollow.
                        userInfoViewGroup.setFollowed(validUser.isFollowing());
                    });
        }

        {
            userInfoViewGroup.setViewAvatarAction(new AvatarViewAction(activity, user));
            userInfoViewGroup.setViewFollowersAction(new FollowerListAction(activity, user.getId()));
            userInfoViewGroup.setViewFollowingAction(new FollowingListAction(activity, user.getId()));
        }

        {
            // Both buttons run the same followAction, so whichever is tapped, any difference
            // between following and unfollowing is left to that action.
            userInfoViewGroup.setFollowAction(followAction);
            userInfoViewGroup.setUnfollowAction(followAction);
        }
    }

    /**
     * This header has no playback work, so the lifecycle start and finish hooks are empty.
     */
    @Override public final void onStart() {
    }

    @Override public final void onFinish() {
    }

    /**
     * Clean up resources
     */
    @Override public final void onError() {
        subscription.dispose();
    }
}
