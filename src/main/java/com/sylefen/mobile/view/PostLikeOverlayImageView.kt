/*
 * Plays a double-like animation over a post and, when it ends, passes the liked post to the
 * callback. bind stores the post and the delegate. playLikeAnimation starts the animation only for
 * a valid post that is not yet liked, and saves that post in likedPost. The end listener set up in
 * init reads likedPost.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationSet
import com.sylefen.mobile.filter.AnimationEndListener
import com.sylefen.mobile.filter.LikeAnimations
import com.sylefen.mobile.filter.isValidObject
import com.sylefen.mobile.model.post.Post
import com.annimon.stream.Optional

class PostLikeOverlayImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var post: Post? = null

    private var likedPost: Post? = null

    private var delegateOptional = Optional.empty<LikeCallback>()
    /**
     * Built once per view and reused on every play, so the listener below is attached once.
     */
    private val likeAnimation: AnimationSet = LikeAnimations.createDoubleLikeAnimation(context)

    init {
        likeAnimation.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation) {
                // Reports the post captured when the animation started. A rebind during the animation
                // does not change it.
                delegateOptional.ifPresent { delegate -> likedPost?.let { delegate.onLike(it) } }
            }
        })
    }

    fun bind(post: Post, delegate: LikeCallback) {
        this.post = post
        delegateOptional = Optional.of(delegate)
    }

    fun playLikeAnimation() {
        post?.let {
            // A post that is already liked or not valid plays nothing and gets no callback.
            if (it.isValidObject() && !it.isLiked) {
                likedPost = it
                startAnimation(likeAnimation)
            }
        }
    }

    interface LikeCallback {
        fun onLike(post: Post)
    }

}
