/*
 * Builds the profile header row of a feed: a factory inflates the header layout and hands each
 * holder a shared disposable container, four click actions and a tab listener. bind registers the
 * holder with the user client for verification changes, attaches the tab listener, resumes the
 * profile view and subscribes to the user's stream, pushing only loaded and valid users into the
 * header widgets. clean undoes each of those registrations, so bind and clean are meant to
 * alternate across reuses. The app badge comes from the user model, while the platform badge comes
 * from the client callback.
 */
package com.sylefen.mobile.adapter.feed

import android.graphics.PorterDuff
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylefen.mobile.adapter.viewholder.factory.ViewHolderFactory
import com.sylefen.mobile.filter.isLoadedAndValid
import com.sylefen.mobile.filter.toFlowableOf
import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.view.PersonalUserInfoViewGroup
import com.talbedor.sdk.core.J8Client
import com.talbedor.sdk.core.user.J8UserClient
import com.talbedor.sdk.core.user.J8UserVerificationData
import com.talbedor.sdk.core.user.J8UserVerificationListener
import com.talbedor.sdk.widget.user.J8UserProfileView
import com.jet8coin.mobile.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.internal.disposables.EmptyDisposable

/**
 * The four actions are declared nullable but the init block dereferences each with !!, so each
 * must be non-null at construction; create() only accepts non-null actions.
 */
class UserHeaderViewHolder2 private constructor (
        itemView: View,
        private val disposables: CompositeDisposable,
        viewAvatarAction: Action?,
        viewPostsAction: Action?,
        viewFollowersAction: Action?,
        viewFollowingAction: Action?,
        private val tabSelectedListener: TabLayout.OnTabSelectedListener)
    : PostViewHolder<User>(itemView), J8UserVerificationListener {

    companion object {

        /**
         * Returns a factory rather than a holder, so the adapter can inflate a fresh header for
         * whatever parent it supplies.
         */
        @JvmStatic
        fun create(compositeDisposable: CompositeDisposable,
                   viewAvatarAction: Action,
                   viewPostsAction: Action,
                   viewFollowersAction: Action,
                   viewFollowingAction: Action,
                   tabSelectedListener: TabLayout.OnTabSelectedListener
        ): ViewHolderFactory<UserHeaderViewHolder2> {
            return HeaderFactory(
                    compositeDisposable,
                    viewAvatarAction,
                    viewPostsAction,
                    viewFollowersAction,
                    viewFollowingAction,
                    tabSelectedListener
            )
        }

        /**
         * Every holder made by one factory shares the same CompositeDisposable and the same tab
         * listener instance.
         */
        private class HeaderFactory(
                private val compositeDisposable: CompositeDisposable,
                private val viewAvatarAction: Action?,
                private val viewPostsAction: Action?,
                private val viewFollowersAction: Action?,
                private val viewFollowingAction: Action?,
                private val tabSelectedListener: TabLayout.OnTabSelectedListener
        ) : ViewHolderFactory<UserHeaderViewHolder2> {
            override fun create(viewGroup: ViewGroup): UserHeaderViewHolder2 {
                // attachToRoot is false because the RecyclerView attaches the item view itself;
                // the parent is still passed so layout params resolve.
                return UserHeaderViewHolder2(
                        LayoutInflater.from(viewGroup.context).inflate(R.layout.view_group_user_header, viewGroup, false),
                        compositeDisposable,
                        viewAvatarAction,
                        viewPostsAction,
                        viewFollowersAction,
                        viewFollowingAction,
                        tabSelectedListener
                )
            }
        }
    }

    /**
     * Starts as an already-disposed placeholder, so the first bind or clean can remove it from the
     * container harmlessly.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    private val userInfoView: PersonalUserInfoViewGroup = itemView.findViewById(R.id.user_info)
    private val tabLayout: TabLayout = itemView.findViewById(R.id.tab_layout)
    private val profileView: J8UserProfileView = itemView.findViewById(R.id.j8UserProfileView)

    /**
     * The actions don't depend on the bound user, so they are wired once per holder instead of on
     * each bind.
     */
    init {
        userInfoView.setViewPostsAction(viewPostsAction!!)
        userInfoView.setViewAvatarAction(viewAvatarAction!!)
        userInfoView.setViewFollowersAction(viewFollowersAction!!)
        userInfoView.setViewFollowingAction(viewFollowingAction!!)
        // Tint the icon of the first tab with the accent color
        tabLayout.getTabAt(0)?.let { tabItem ->
            tabItem.icon?.let { icon ->
                icon.setColorFilter(
                        ContextCompat.getColor(
                                itemView.context,
                                R.color.all_accent),
                        PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * bind and clean add and remove this holder as a listener on this same client instance.
     */
    private val userClient: J8UserClient = J8Client.getJ8UserClient()

    /**
     * CompositeDisposable.remove also disposes the removed item, so this ends the user
     * subscription, not just its tracking.
     */
    override fun clean() {
        super.clean()
        profileView.pause()
        disposables.remove(disposable)
        // Only this tab layout drops the shared listener; other headers keep it.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        userClient.removeUserVerificationListener(this)
    }

    override fun bind(item: User) {
        userClient.addUserVerificationListener(this)
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        profileView.resume()
        // Disposing the previous subscription first keeps a rebind from leaving two streams
        // writing into the same views.
        disposables.remove(disposable)
        // Emissions that fail isLoadedAndValid are dropped, so a partially loaded user never
        // reaches the widgets.
        disposable = item.toFlowableOf()
                .filter(UserValidPredicate)
                .subscribe(
                        Consumer { bindUser(it) })
        disposables.add(disposable)
    }

    /**
     * Null avatar, name, slug or post count leave whatever the view already shows; the badge is
     * only shown here, never hidden.
     */
    private fun bindUser(user: User) {
        if (user.isVerified()) {
            userInfoView.showAppVerifiedBadge()
        }
        user.avatar?.let { userInfoView.setAvatar(it) }
        user.name?.let { userInfoView.setFullname(it) }
        user.slug?.let { userInfoView.setUsername(it) }
        // postsCount is an Int, widened to Long for the view, e.g. 12 becomes 12L.
        user.postsCount?.apply {
            userInfoView.setPostsCount(this.toLong())
        }
        userInfoView.setFollowersCount(user.followersCount)
        userInfoView.setFollowingsCount(user.followingCount)
    }

    /**
     * Focus changes only pause and resume the profile view; subscriptions and listeners stay as
     * bind left them.
     */
    override fun activateFocus() {
        profileView.resume()
    }

    override fun deactivateFocus() {
        profileView.pause()
    }

    /**
     * Called by the user client while this holder is registered, that is between bind and clean;
     * an unverified state changes nothing.
     */
    override fun onUserChanged(verificationData: J8UserVerificationData) {
        if (verificationData.isVerified) {
            userInfoView.showPlatformVerifiedBadge()
        }
    }

    /**
     * Stateless singleton, so one instance serves every bind.
     */
    private object UserValidPredicate : Predicate<User> {
        override fun test(user: User): Boolean {
            return user.isLoadedAndValid()
        }
    }
}
