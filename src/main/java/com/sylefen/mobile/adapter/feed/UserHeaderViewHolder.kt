/*
 * Header row of a user profile list. A factory inflates the layout and gives each holder the
 * shared disposable container, the action callbacks for the info view and a tab listener.
 * Construction wires the actions into the info view once and tints the first tab's icon. Each bind
 * adds the tab listener again and replaces the previous user subscription in the shared container
 * with a new one that redraws the info view on every emitted user. Clean removes both the
 * subscription and the listener.
 */
package com.sylefen.mobile.adapter.feed

import android.graphics.PorterDuff
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylefen.mobile.adapter.viewholder.factory.ViewHolderFactory
import com.sylefen.mobile.filter.toFlowableOf
import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.view.PublicUserInfoViewGroup
import com.jet8coin.mobile.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.internal.disposables.EmptyDisposable

/**
 * The constructor is private, so holders come only from the factory returned by newFactory.
 */
class UserHeaderViewHolder private constructor(view: View,
                                               private val compositeDisposable: CompositeDisposable,
                                               viewAvatarAction: Action,
                                               viewPostsAction: Action,
                                               viewFollowersAction: Action,
                                               viewFollowingAction: Action,
                                               userFollowAction: Action,
                                               userUnFollowAction: Action,
                                               private val tabSelectedListener: TabLayout.OnTabSelectedListener)
    : PostViewHolder<User>(view) {

    companion object {
        /**
         * JvmStatic lets Java callers use UserHeaderViewHolder.newFactory directly.
         */
        @JvmStatic
        fun newFactory(compositeDisposable: CompositeDisposable,
                       viewAvatarAction: Action,
                       viewPostsAction: Action,
                       viewFollowersAction: Action,
                       viewFollowingAction: Action,
                       userFollowAction: Action,
                       userUnFollowAction: Action,
                       tabSelectedListener: TabLayout.OnTabSelectedListener): ViewHolderFactory<UserHeaderViewHolder> {
            return UserHeaderFactory(compositeDisposable, viewAvatarAction,
                    viewPostsAction, viewFollowersAction, viewFollowingAction,
                    userFollowAction, userUnFollowAction, tabSelectedListener)
        }

        /**
         * Captures every argument, so all holders it creates share the same container, callbacks
         * and tab listener.
         */
        private class UserHeaderFactory(private val compositeDisposable: CompositeDisposable,
                                        private val viewAvatarAction: Action,
                                        private val viewPostsAction: Action,
                                        private val viewFollowersAction: Action,
                                        private val viewFollowingAction: Action,
                                        private val userFollowAction: Action,
                                        private val userUnFollowAction: Action,
                                        private val tabSelectedListener: TabLayout.OnTabSelectedListener)
            : ViewHolderFactory<UserHeaderViewHolder> {

            override fun create(viewGroup: ViewGroup): UserHeaderViewHolder {
                // attachToRoot is false because the RecyclerView attaches the item view itself.
                val view = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.view_group_other_user_header, viewGroup, false)
                return UserHeaderViewHolder(view, compositeDisposable,
                        viewAvatarAction, viewPostsAction, viewFollowersAction,
                        viewFollowingAction, userFollowAction, userUnFollowAction,
                        tabSelectedListener)
            }

        }
    }

    private val userInfoView = view.findViewById<PublicUserInfoViewGroup>(R.id.user_info)

    private val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)

    /**
     * Starts empty, so removing it from the container in bind or clean before any subscription
     * exists changes nothing.
     */
    private var subscription: Disposable = EmptyDisposable.INSTANCE


    init {
        userInfoView.setViewPostsAction(viewPostsAction)
        userInfoView.setViewAvatarAction(viewAvatarAction)
        userInfoView.setViewFollowersAction(viewFollowersAction)
        userInfoView.setViewFollowingAction(viewFollowingAction)
        userInfoView.setFollowAction(userFollowAction)
        userInfoView.setUnfollowAction(userUnFollowAction)

        // getTabAt returns null when there is no tab 0, and the icon may also be null, so both are
        // safe calls; the accent tint applies only to the first tab, once.
        tabLayout.getTabAt(0)?.apply {
            val color = ContextCompat.getColor(view.context, R.color.all_accent)
            icon?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    override fun clean() {
        super.clean()
        // CompositeDisposable.remove also disposes the subscription when it was in the container,
        // stopping further redraws.
        compositeDisposable.remove(subscription)
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
    }

    override fun bind(item: User) {
        // Paired with the removal in clean.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // Drops and disposes the previous user's subscription first, so a reused holder stops
        // receiving updates for the user it showed before.
        compositeDisposable.remove(subscription)
        subscription = item.toFlowableOf().subscribe {
            bindUser(it)
        }
        compositeDisposable.add(subscription)
    }

    private fun bindUser(user: User) {
        // The badge is only ever shown here, never hidden.
        if (user.isVerified()) {
            userInfoView.showVerifiedBadge()
        }

        // Nullable fields are applied only when present, so an absent value leaves what the view
        // already shows.
        user.avatar?.let {
            userInfoView.setAvatar(it)
        }

        user.name?.let {
            userInfoView.setFullname(it)
        }

        user.slug?.let {
            userInfoView.setUsername(it)
        }

        user.postsCount?.let {
            // postsCount is widened to Long for the view setter.
            userInfoView.setPostsCount(it.toLong())
        }

        // Both counts are passed without a null check, unlike the fields above.
        userInfoView.setFollowersCount(user.followersCount)
        userInfoView.setFollowingsCount(user.followingCount)

        user.isFollowing?.let {
            userInfoView.setFollowed(it)
        }
    }

    override fun activateFocus() {
    }

    override fun deactivateFocus() {
    }

}
