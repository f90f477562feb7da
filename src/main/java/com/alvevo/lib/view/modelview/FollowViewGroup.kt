/*
 * Shows one user as a list row with an avatar, name, "@slug", verified badge and follow button,
 * and reports taps to a listener. bind subscribes to the user's flowable, and each emission goes
 * through bindInternal, which redraws the views and stores that user for the click handlers. The
 * subscription is kept in compositeDisposable and dropped on the next bind and on detach. setOwner
 * is read only inside bindInternal, so it changes the follow button from the next emission on.
 * Avatar and name taps go to onProfile, and follow taps go to onFollow.
 */
package com.alvevo.lib.view.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.entity.UserImpl
import com.alvevo.lib.manager.ImageManager

import android.support.v4.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FollowViewGroup : RelativeLayout {

    private val photoImageView: ImageView
    private val ivIconVerified: ImageView
    private val slugNameTextView: TextView
    private val realNameTextView: TextView
    private val followButton: Button
    /**
     * Stays null until setListener is called; until then every tap is silently dropped.
     */
    private var followViewGroupListener: FollowViewGroupListener? = null

    /**
     * Holds at most the one subscription made by the latest bind, because bind clears it before
     * adding.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Compared by implId in bindInternal to hide the follow button on the owner's own row.
     */
    private var owner: UserImpl? = null

    /**
     * The latest user emitted by the flowable, which can be newer than the object passed to bind;
     * the click handlers read this field.
     */
    private var user: UserImpl? = null

    interface FollowViewGroupListener {
        fun onFollow(user: UserImpl)
        fun onProfile(user: UserImpl)
    }

    /**
     * All three constructors repeat the same setup, so a change here must be made in each of them.
     */
    constructor(context: Context) : super(context) {
        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        clipChildren = true

        // With attachToRoot true the layout's children become children of this view, which the
        // findViewById lookups below need.
        LayoutInflater.from(context).inflate(R.layout.view_group_follow_lib, this, true)

        photoImageView = findViewById(R.id.avatar_image_view)
        ivIconVerified = findViewById(R.id.ivIconVerified)
        slugNameTextView = findViewById(R.id.name_text_view)
        realNameTextView = findViewById(R.id.handle_name_text_view)
        followButton = findViewById<Button>(R.id.btn_follow_lib).apply {
            setBackgroundResource(R.drawable.background_selector_follow)
            setTextColor(ContextCompat.getColor(context, R.color.all_onAccent))
            text = resources.getString(R.string.follow_lib)
            // Before the first emission user is null and the tap is ignored.
            setOnClickListener(View.OnClickListener {
                val u = user ?: return@OnClickListener
                followViewGroupListener?.onFollow(u)
            })
        }
        photoImageView.setOnClickListener {

            user?.let { u -> followViewGroupListener?.onProfile(u) }
        }
        slugNameTextView.setOnClickListener {

            user?.let { u -> followViewGroupListener?.onProfile(u) }
        }

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        clipChildren = true

        LayoutInflater.from(context).inflate(R.layout.view_group_follow_lib, this, true)

        photoImageView = findViewById(R.id.avatar_image_view)
        ivIconVerified = findViewById(R.id.ivIconVerified)
        slugNameTextView = findViewById(R.id.name_text_view)
        realNameTextView = findViewById(R.id.handle_name_text_view)
        followButton = findViewById<Button>(R.id.btn_follow_lib).apply {
            setBackgroundResource(R.drawable.background_selector_follow)
            setTextColor(ContextCompat.getColor(context, R.color.all_onAccent))
            text = resources.getString(R.string.follow_lib)
            setOnClickListener(View.OnClickListener {
                val u = user ?: return@OnClickListener
                followViewGroupListener?.onFollow(u)
            })
        }
        photoImageView.setOnClickListener {

            user?.let { u -> followViewGroupListener?.onProfile(u) }
        }
        slugNameTextView.setOnClickListener {

            user?.let { u -> followViewGroupListener?.onProfile(u) }
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        clipChildren = true

        LayoutInflater.from(context).inflate(R.layout.view_group_follow_lib, this, true)

        photoImageView = findViewById(R.id.avatar_image_view)
        ivIconVerified = findViewById(R.id.ivIconVerified)
        slugNameTextView = findViewById(R.id.name_text_view)
        realNameTextView = findViewById(R.id.handle_name_text_view)
        followButton = findViewById<Button>(R.id.btn_follow_lib).apply {
            setBackgroundResource(R.drawable.background_selector_follow)
            setTextColor(ContextCompat.getColor(context, R.color.all_onAccent))
            text = resources.getString(R.string.follow_lib)
            setOnClickListener(View.OnClickListener {
                val u = user ?: return@OnClickListener
                followViewGroupListener?.onFollow(u)
            })
        }
        photoImageView.setOnClickListener {

            user?.let { u -> followViewGroupListener?.onProfile(u) }
        }
        slugNameTextView.setOnClickListener {

            user?.let { u -> followViewGroupListener?.onProfile(u) }
        }
    }

    fun setListener(followViewGroupListener: FollowViewGroupListener) {
        this.followViewGroupListener = followViewGroupListener
    }

    override fun onDetachedFromWindow() {
        // After a detach the row gets no more updates until bind is called again.
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    fun bind(user: UserImpl) {
        // Without this clear, a recycled row would keep a subscription to its earlier user, and
        // that user's emissions would overwrite the new one.
        compositeDisposable.clear()
        compositeDisposable.add(user.flowable()
                .subscribe(Consumer<UserImpl> { user ->
                    bindInternal(user)
                }))
    }

    private fun bindInternal(user: UserImpl) {
        this.user = user

        // With no avatar URL, the image view shows the default avatar, so a reused row does not
        // keep an earlier user's picture.
        ImageManager.loadSmallAvatar(context, user.implAvatar, photoImageView)
        slugNameTextView.text = user.implName
        // A slug of "abc" shows as "@abc"; no slug shows nothing.
        realNameTextView.text = user.implSlug?.let { "@$it" }
        // The badge shows only when implVerified equals 1; null or any other value hides it, so a
        // reused row never keeps a stale badge.
        user?.implVerified?.let {
            if (it == 1) {
                ivIconVerified.visibility = View.VISIBLE
            } else {
                ivIconVerified.visibility = View.GONE
            }
        } ?: run {
            ivIconVerified.visibility = View.GONE
        }
        // With no owner set, this compares against null. INVISIBLE rather than GONE keeps the
        // button's space, so the text layout does not shift between rows.
        if (user.implId == owner?.implId) {
            followButton.visibility = View.INVISIBLE
        } else if (user.implFollowing == true) {
            followButton.visibility = View.INVISIBLE
        } else {
            followButton.visibility = View.VISIBLE
        }
    }

    /**
     * This does not redraw; the owner check runs on the next emission handled by bindInternal.
     */
    fun setOwner(owner: UserImpl) {
        this.owner = owner
    }
}
