/*
 * Shows a public user profile header: avatar, names, a verified badge, three counts with plural
 * labels and a follow toggle. Callers fill it through the setters and register one Action per
 * tappable area. While the view is attached, clicks from the five tappable children are merged
 * into one throttled stream and routed by id to dispatchClick, which runs the matching Action. The
 * followed flag from setFollowed decides whether a toggle tap runs followAction or unfollowAction,
 * and a tap does not change that flag. Child views are looked up once and kept in viewCache.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvevo.lib.manager.ImageManager
import com.sylefen.mobile.AppIds.ViewIds
import com.sylefen.mobile.filter.HumanReadableCount
import com.jet8coin.mobile.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import com.alvevo.lib.util.clickEvents
import com.alvevo.lib.util.inflateLayout

class PublicUserInfoViewGroup(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Each action starts as RxJava's no-op action, so tapping an area whose setter was never
     * called does nothing.
     */
    private var viewAvatarAction = Functions.EMPTY_ACTION
    private var viewPostsAction = Functions.EMPTY_ACTION
    private var viewFollowersAction = Functions.EMPTY_ACTION
    private var viewFollowingAction = Functions.EMPTY_ACTION
    private var followAction = Functions.EMPTY_ACTION
    private var unfollowAction = Functions.EMPTY_ACTION

    /**
     * Only setFollowed writes this flag, so after a follow or unfollow succeeds the caller must
     * call setFollowed for the next tap to run the other action.
     */
    private var followed: Boolean = false

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Starts empty, so disposing it before any attach is harmless.
     */
    private var clickSubscription = Disposables.empty()

    init {
        this.inflateLayout(R.layout.view_group_public_user_info)

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converts 16dp to pixels for the screen density; toInt() drops the fraction, e.g. 16 ×
        // 1.33 = 21.28 becomes 21.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        params.setMargins(margin, margin, margin, margin)
        layoutParams = params

        (getCachedView(ViewIds.badgeAppVerifiedImageView) as ImageView).visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout preview. The five sources are merged before throttleFirst, so the
        // one-second window is shared: tapping the avatar and then the posts button 500 ms later
        // runs only the avatar action.
        if (!isInEditMode) {
            // Only the first click within a second is handled
            clickSubscription = Observable.mergeArray(
                    (getCachedView(ViewIds.avatarTextView) as CircleImageView).clickEvents(),
                    (getCachedView(ViewIds.viewPostsButton) as RelativeLayout).clickEvents(),
                    (getCachedView(ViewIds.viewFollowersButton) as RelativeLayout).clickEvents(),
                    (getCachedView(ViewIds.viewFollowingButton) as RelativeLayout).clickEvents(),
                    (getCachedView(ViewIds.toogleFollowTextView) as TextView).clickEvents()
            )
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe({ view: Int ->
                        dispatchClick(this, view)
                    })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            // Each attach makes a new subscription, so this dispose pairs with it and stops clicks
            // from reaching the Actions once the view is detached.
            clickSubscription.dispose()
        }
    }

    fun setAvatar(url: String?) {
        val civImage = getCachedView(ViewIds.avatarTextView) as CircleImageView
        ImageManager.loadWithPlaceHolder(context, url, R.drawable.ic_no_image, civImage)
    }

    fun setFullname(fullname: String) {
        (getCachedView(ViewIds.fullNameTextView) as TextView).text = fullname
    }

    fun setUsername(username: String) {
        (getCachedView(ViewIds.userNameTextView) as TextView).text = username
    }

    /**
     * The badge is hidden in init, and nothing here hides it again once shown.
     */
    fun showVerifiedBadge() {
        (getCachedView(ViewIds.badgeAppVerifiedImageView) as ImageView).visibility = View.VISIBLE
    }

    /**
     * The count text uses the full Long, but the plural form is picked from posts.toInt(), which
     * keeps only the low 32 bits above the Int range.
     */
    fun setPostsCount(posts: Long) {
        (getCachedView(ViewIds.postsCountTextView) as TextView).text = HumanReadableCount.format(posts)
        (getCachedView(ViewIds.postsLabelTextView) as TextView).text = resources.getQuantityString(R.plurals.label_post, posts.toInt())
    }

    fun setFollowersCount(followers: Int) {
        (getCachedView(ViewIds.followersCountTextView) as TextView).text = HumanReadableCount.format(followers.toLong())
        (getCachedView(ViewIds.followersLabelTextView) as TextView).text = resources.getQuantityString(R.plurals.label_followers, followers)
    }

    fun setFollowingsCount(followings: Int) {
        (getCachedView(ViewIds.followingsCountTextView) as TextView).text = HumanReadableCount.format(followings.toLong())
        (getCachedView(ViewIds.followingsLabelTextView) as TextView).text = resources.getQuantityString(R.plurals.label_followings, followings)
    }

    /**
     * Stores the flag before restyling. True gives the following background, accent text colour
     * and following label; false gives the follow background, on-accent colour and follow label.
     */
    fun setFollowed(followed: Boolean) {
        this.followed = followed

        if (this.followed) {
            (getCachedView(ViewIds.toogleFollowTextView) as TextView).setBackgroundResource(R.drawable.background_selector_following)
            (getCachedView(ViewIds.toogleFollowTextView) as TextView).setTextColor(ContextCompat.getColor(context, R.color.all_accent))
            (getCachedView(ViewIds.toogleFollowTextView) as TextView)
                    .text =
                    resources.getString(R.string.profile_textview_action_following_lib)
        } else {
            (getCachedView(ViewIds.toogleFollowTextView) as TextView).setBackgroundResource(R.drawable.background_selector_follow)
            (getCachedView(ViewIds.toogleFollowTextView) as TextView).setTextColor(ContextCompat.getColor(context, R.color.all_onAccent))
            (getCachedView(ViewIds.toogleFollowTextView) as TextView)
                    .text =
                    resources.getString(R.string.profile_textview_action_follow_lib)
        }
    }

    fun setViewAvatarAction(viewAvatarAction: Action) {
        this.viewAvatarAction = viewAvatarAction
    }

    fun setViewPostsAction(viewPostsAction: Action) {
        this.viewPostsAction = viewPostsAction
    }

    fun setViewFollowersAction(viewFollowersAction: Action) {
        this.viewFollowersAction = viewFollowersAction
    }

    fun setViewFollowingAction(viewFollowingAction: Action) {
        this.viewFollowingAction = viewFollowingAction
    }

    fun setFollowAction(followAction: Action) {
        this.followAction = followAction
    }

    fun setUnfollowAction(unfollowAction: Action) {
        this.unfollowAction = unfollowAction
    }

    companion object {
        /**
         * Matches the emitted Int against R.id constants and ignores any other id. Each Action
         * runs in try/catch because an exception escaping the subscribe lambda would end the
         * merged subscription and stop all clicks until the next attach.
         */
        fun dispatchClick(viewGroup: PublicUserInfoViewGroup, view: Int) {
            when (view) {
                R.id.toogleFollowTextView -> try {
                    // True runs unfollowAction, and false runs followAction.
                    if (viewGroup.followed) {
                        viewGroup.unfollowAction.run()
                    } else {
                        viewGroup.followAction.run()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                R.id.avatarTextView -> try {
                    viewGroup.viewAvatarAction.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                R.id.viewPostsButton -> try {
                    viewGroup.viewPostsAction.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                R.id.viewFollowersButton -> try {
                    viewGroup.viewFollowersAction.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                R.id.viewFollowingButton -> try {
                    viewGroup.viewFollowingAction.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Calls findViewById only on a cache miss. A null result is stored but looked up again each
     * time, since the null check cannot tell it apart from an absent key.
     */
    private fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    }
