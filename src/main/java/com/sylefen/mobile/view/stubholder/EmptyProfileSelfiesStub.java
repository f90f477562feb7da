/*
 * Fills a user's profile header and ties it to the PlaybackCallbacks lifecycle. The constructor
 * binds the views, makes the empty view's action play a sound and open the FAQ, and subscribes to
 * the user record so each valid emission refreshes avatar, names and counts. It also registers for
 * platform verification changes and resumes the profile widget. onStart and onFinish resume and
 * pause that widget. onError is the only place that removes the listener and disposes the
 * subscription.
 */
package com.sylefen.mobile.view.stubholder;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.action.AvatarViewAction;
import com.sylefen.mobile.action.FollowerListAction;
import com.sylefen.mobile.action.FollowingListAction;
import com.sylefen.mobile.filter.PlaybackCallbacks;
import com.sylefen.mobile.filter.RealmExtensionsKt;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.sylefen.mobile.view.PersonalUserInfoViewGroup;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.user.J8UserClient;
import com.talbedor.sdk.core.user.J8UserVerificationData;
import com.talbedor.sdk.core.user.J8UserVerificationListener;
import com.talbedor.sdk.widget.user.J8UserProfileView;
import com.jet8coin.mobile.R;

import io.reactivex.disposables.Disposable;

public final class EmptyProfileSelfiesStub
        implements
        PlaybackCallbacks, J8UserVerificationListener {

    @BindView(R.id.empty_view) protected GenericActionViewGroup emptyView;

    @BindView(R.id.user_info) protected PersonalUserInfoViewGroup userInfo;

    @BindView(R.id.j8UserProfileView) protected J8UserProfileView j8UserProfileView;

    private final J8UserClient userClient;

    private Disposable subscription;

    public EmptyProfileSelfiesStub(View root, User user, Activity activity) {
        // Must run first, because every following step dereferences the bound view fields.
        ButterKnife.bind(this, root);

        userClient = J8Client.getJ8UserClient();

        {
            emptyView.setAction(context -> {
                ContextUtil.playSoundEffect(context, R.raw.sound_menu);
                J8Client.showFAQ(activity);
            });
        }

        {
            // Only emissions for which isLoadedAndValid holds reach the subscriber, which
            // refreshes the header on each one.
            subscription = RealmExtensionsKt.toFlowableOf(user)
                    .filter(RealmExtensionsKt::isLoadedAndValid)
                    .subscribe(validUser -> {
                        // The app badge is only ever shown here, never hidden, so a user who later
                        // becomes unverified keeps it.
                        if (validUser.isVerified()) {
                            userInfo.showAppVerifiedBadge();
                        }

                        userInfo.setAvatar(validUser.getAvatar());
                        userInfo.setFullname(validUser.getName());
                        userInfo.setUsername(validUser.getSlug());

                        userInfo.setPostsCount(validUser.getPostsCount());
                        userInfo.setFollowersCount(validUser.getFollowersCount());
                        userInfo.setFollowingsCount(validUser.getFollowingCount());
                    });

            // The client keeps this listener until onError removes it.
            userClient.addUserVerificationListener(this);

            j8UserProfileView.resume();
        }

        {
            userInfo.setViewAvatarAction(new AvatarViewAction(activity, user));
            // The follower and following actions capture the user id at construction, not values
            // from later emissions.
            userInfo.setViewFollowersAction(new FollowerListAction(activity, user.getId()));
            userInfo.setViewFollowingAction(new FollowingListAction(activity, user.getId()));
        }
    }

    @Override
    public void onStart() {
        j8UserProfileView.resume();
    }

    @Override
    public void onFinish() {
        j8UserProfileView.pause();
    }

    /**
     * Clean up resources
     */
    @Override
    public void onError() {
        userClient.removeUserVerificationListener(this);
        // The subscription is assigned in the constructor, so it is non-null here; disposing stops
        // further header updates.
        subscription.dispose();
    }

    /**
     * Only a verified result shows the platform badge; an unverified one leaves any badge already
     * shown.
     */
    @Override public void onUserChanged(J8UserVerificationData userVerificationData) {
        if (userVerificationData.isVerified()) {
            userInfo.showPlatformVerifiedBadge();
        }
    }
}
