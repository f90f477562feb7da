/*
 * Shows a post's header row: the author's avatar, name and verified badge, a venue line and an
 * optional follow toggle. bind only stores the post and the callbacks, and nothing is drawn until
 * the view is attached. On attach, the view subscribes to the post's flowable and, if there is
 * one, to the user's flowable filtered by UserFilter, and each emission redraws through bindPost.
 * Clicks on four child views are merged, throttled and routed to the callbacks by view id.
 * Detaching clears every subscription, so bind has to run before the view is attached.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.sylefen.mobile.filter.isLoadedAndValid
import com.sylefen.mobile.filter.toFlowable
import com.sylefen.mobile.filter.toFlowableOf
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.rest.app.AppRestErrorHandler
import com.jet8coin.mobile.R
import com.annimon.stream.Optional
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Predicate
import kotlinx.android.synthetic.main.view_group_post_description_header.view.*
import java.util.concurrent.TimeUnit
import com.alvevo.lib.util.clickEvents
import com.alvevo.lib.util.inflateLayout
import com.alvevo.lib.util.loadAvatar

class PostHeaderViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {

    /**
     * Cleared rather than disposed on detach, so the same container can take new subscriptions
     * when the view is attached again.
     */
    private val disposables = CompositeDisposable()
    private var postOptional = Optional.empty<Post>()
    private var delegateOptional = Optional.empty<Callbacks>()

    /**
     * Only read in bindPost, so a change shows up at the next emission that redraws the header.
     */
    var showFollowToggle = false

    init {
        this.inflateLayout(R.layout.view_group_post_description_header)

        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)

        // The toggle's style and follow label are set once here, and bindPost only changes its
        // visibility.
        toogleFollowTextView.setBackgroundResource(R.drawable.background_selector_follow)
        toogleFollowTextView.setTextColor(ContextCompat.getColor(context, R.color.all_onAccent))
        toogleFollowTextView.text =resources.getString(R.string.profile_textview_action_follow_lib)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (postOptional.isPresent()) {
            val post = postOptional.get()

            // Each emitted post is redrawn, and stream errors go to the error message helper.
            val postDisposable = post.toFlowable<Post>()
                .subscribe({
                    bindPost(it)
                }, { this.showError(it) })

            // When the post has no user, an empty disposable takes its place so that addAll still
            // gets two values. A user emission redraws the post captured above, not the emitted
            // user, and only loaded, valid users get through.
            val userDisposable = post.user
                ?.toFlowableOf()
                ?.filter(UserFilter)
                ?.subscribe({
                    bindPost(post)
                }) ?: Disposables.empty()

            disposables.addAll(postDisposable, userDisposable)
        }

        // throttleFirst passes the first click and drops the rest for 750 ms, on any of the four
        // views. For example, taps at 0, 500 and 800 ms give two dispatches, at 0 and 800.
        // observeOn brings the events back to the main thread, because throttleFirst emits on a
        // computation scheduler.
        val nameSubject = Observable.merge(
                avatarImageView.clickEvents(),
                nameTextView.clickEvents(),
                locationTextView.clickEvents(),
                toogleFollowLayout.clickEvents())
            .throttleFirst(750, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        val clickSubscription = nameSubject.subscribe({ id -> this.dispatchClick(id) }, { showError(it) })
        disposables.add(clickSubscription)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.clear()
    }

    /**
     * Does not redraw or subscribe, so a view that is already attached picks up the new post only
     * after it is attached again.
     */
    fun bind(post: Post, delegate: Callbacks) {
        postOptional = Optional.of(post)
        delegateOptional = Optional.of(delegate)
    }

    private fun bindPost(post: Post) {
        post.user?.avatarSmall?.let {
            avatarImageView.loadAvatar(it)
        }

        // The right padding leaves room for the badge next to the name.
        if (post.user?.isVerified() == true) {
            nameTextView.setPadding(0, resources.getDimensionPixelSize(R.dimen.padding_small), resources.getDimensionPixelSize(R.dimen.margin_21dp), resources.getDimensionPixelSize(R.dimen.padding_small))
            verifiedImageView.visibility = VISIBLE
        } else {
            verifiedImageView.visibility = GONE
        }

        post.user?.name?.let {
            nameTextView.text = it
        }

        val locationName = post.venue?.name
        val address = post.venue?.location?.address
        // Both the name and the address must be non-blank. For example, "Cafe" with a blank
        // address hides the line.
        if (locationName.isNullOrBlank() || address.isNullOrBlank()) {
            locationTextView.visibility = GONE
            userNameLayout.gravity = RelativeLayout.CENTER_VERTICAL
        } else {
            locationTextView.visibility = VISIBLE
            locationTextView.text = "$locationName, $address"
        }

        // The toggle is hidden for the user's own post, when the feature is off, or when they
        // already follow the author. A null flag counts as false.
        if (post.isMine == true || !showFollowToggle || post.user?.isFollowing == true) {
            toogleFollowLayout.visibility = View.GONE
        } else {
            toogleFollowLayout.visibility = View.VISIBLE
        }
    }

    /**
     * bind sets the delegate and the post together, so when the delegate is present, get() has a
     * post to return. Ids that match no case are ignored.
     */
    private fun dispatchClick(id: Int) {
        when (id) {
            R.id.avatarImageView, R.id.nameTextView ->
                delegateOptional.ifPresent {
                    it.onProfileClick(postOptional.get())
                }
            R.id.locationTextView ->
                delegateOptional.ifPresent {
                    it.onLocationClick(postOptional.get())
                }
            R.id.toogleFollowLayout ->
                delegateOptional.ifPresent {
                    it.onFollowToggle(postOptional.get())
                }
        }
    }

    private fun showError(e: Throwable) {
        AppRestErrorHandler.showErrorMessage(e,context)
    }

    interface Callbacks {
        fun onProfileClick(post: Post)

        fun onLocationClick(post: Post)

        fun onFollowToggle(post: Post)
    }

    /**
     * Stateless predicate, so one shared object is enough.
     */
    private object UserFilter: Predicate<User> {
        override fun test(user: User) = user.isLoadedAndValid()
    }
}
