/*
 * Shows a user's avatar, full name and user name, verification badges, and post, follower and
 * following counts, and turns taps on the avatar and the three count buttons into caller-supplied
 * Rx Actions. Callers fill the views through the setters and can register actions at any time;
 * until then each action is an empty one that does nothing. While the view is attached to a
 * window, clicks from the four views are merged into one throttled stream, whose subscription is
 * disposed on detach and made again on the next attach. Each click is routed by view id through
 * dispatchClick, which runs whichever action is stored at that moment.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvevo.lib.manager.ImageManager
import com.sylefen.mobile.AppIds
import com.sylefen.mobile.filter.HumanReadableCount
import com.jet8coin.mobile.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import com.alvevo.lib.util.clickEvents
import com.alvevo.lib.util.inflateLayout

class PersonalUserInfoViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var avatarAction: Action = Functions.EMPTY_ACTION
    private var postsAction: Action = Functions.EMPTY_ACTION
    private var followersAction: Action = Functions.EMPTY_ACTION
    private var followingAction: Action = Functions.EMPTY_ACTION

    /**
     * Starts as an empty disposable so that dispose always has a target, and each attach
     * overwrites it with the new subscription.
     */
    private var disposable: Disposable = Disposables.empty()

    init {
        this.inflateLayout(R.layout.view_group_personal_user_info)

        // this view sets its own layout params with 16dp margins
        val selfParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converts 16dp to pixels for the current screen and truncates the result, giving 32 px at
        // density 2.0.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        selfParams.setMargins(margin, margin, margin, margin)
        layoutParams = selfParams

        // Both badges start hidden; the show methods only make them visible, and nothing in this
        // class hides them again.
        findViewById<ImageView>(AppIds.ViewIds.badgeAppVerifiedImageView).visibility = View.GONE
        findViewById<ImageView>(AppIds.ViewIds.badgeJet8VerifiedImageView).visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skipped in the layout editor, where no subscription is made.
        if (!isInEditMode) {
            // The throttle applies to the merged stream, so one window covers all four views:
            // after an avatar tap at 0 ms, a posts tap at 600 ms is dropped and one at 1100 ms
            // passes.
            disposable = Observable.merge(
                (findViewById<CircleImageView>(AppIds.ViewIds.avatarTextView)).clickEvents(),
                (findViewById<RelativeLayout>(AppIds.ViewIds.viewPostsButton)).clickEvents(),
                (findViewById<RelativeLayout>(AppIds.ViewIds.viewFollowersButton)).clickEvents(),
                (findViewById<RelativeLayout>(AppIds.ViewIds.viewFollowingButton)).clickEvents())
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS) // prevent double clicks
                    .subscribe { viewId -> dispatchClick(this, viewId) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (!isInEditMode) {
            disposable.dispose()
        }
    }

    fun setAvatar(url: String?) {
        val imageView = findViewById<CircleImageView>(AppIds.ViewIds.avatarTextView)
        ImageManager.loadWithPlaceHolder(context, url, R.drawable.ic_no_image, imageView)
    }

    fun setFullname(fullname: String) {
        findViewById<TextView>(AppIds.ViewIds.fullNameTextView).text = fullname
    }

    fun setUsername(username: String) {
        findViewById<TextView>(AppIds.ViewIds.userNameTextView).text = username
    }

    fun showAppVerifiedBadge() {
        findViewById<ImageView>(AppIds.ViewIds.badgeAppVerifiedImageView).visibility = View.VISIBLE
    }

    fun showPlatformVerifiedBadge() {
        findViewById<ImageView>(AppIds.ViewIds.badgeJet8VerifiedImageView).visibility = View.VISIBLE
    }

    fun setPostsCount(count: Long) {
        findViewById<TextView>(AppIds.ViewIds.postsCountTextView).text = HumanReadableCount.format(count)
        // The plural form is chosen from the count cast to Int, because getQuantityString takes an
        // Int.
        findViewById<TextView>(AppIds.ViewIds.postsLabelTextView).text = context.resources.getQuantityString(R.plurals.label_post, count.toInt())
    }

    fun setFollowersCount(count: Int) {
        findViewById<TextView>(AppIds.ViewIds.followersCountTextView).text = HumanReadableCount.format(count.toLong())
        findViewById<TextView>(AppIds.ViewIds.followersLabelTextView).text = context.resources.getQuantityString(R.plurals.label_followers, count)
    }

    fun setFollowingsCount(count: Int) {
        findViewById<TextView>(AppIds.ViewIds.followingsCountTextView).text = HumanReadableCount.format(count.toLong())
        findViewById<TextView>(AppIds.ViewIds.followingsLabelTextView).text = context.resources.getQuantityString(R.plurals.label_followings, count)
    }

    fun setViewAvatarAction(action: Action) {
        avatarAction = action
    }

    fun setViewPostsAction(action: Action) {
        postsAction = action
    }

    fun setViewFollowersAction(action: Action) {
        followersAction = action
    }

    fun setViewFollowingAction(action: Action) {
        followingAction = action
    }

    companion object {
        // runs the action registered for the clicked view; failures are only logged
        @JvmStatic
        fun dispatchClick(group: PersonalUserInfoViewGroup, id: Int) {
            try {
                // Ids that match none of the four branches are ignored, and because an action's
                // exception is caught here, a failing action does not end the click subscription.
                when (id) {
                    R.id.avatarTextView -> group.avatarAction.run()
                    R.id.viewPostsButton -> group.postsAction.run()
                    R.id.viewFollowingButton -> group.followingAction.run()
                    R.id.viewFollowersButton -> group.followersAction.run()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
