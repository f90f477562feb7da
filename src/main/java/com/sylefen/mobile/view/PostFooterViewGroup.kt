/*
 * Renders a post's footer (description with tappable hashtags, like state, reward label, comment
 * and like counts, timestamp) and forwards taps to a FooterDelegate. The owner calls
 * setPostAndDelegate before the view is attached, because onAttachedToWindow reads the stored post
 * once to start the binding subscription. Clicks from the footer views arrive as view ids, pass
 * through a 750 ms throttle and are routed by handleClick to the delegate. All subscriptions share
 * one CompositeDisposable that is cleared on detach, so each attach starts them again.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.AppCompatImageView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.annimon.stream.Optional
import com.alvevo.lib.listener.HashTagListener
import com.sylefen.mobile.entity.Entries
import com.sylefen.mobile.filter.toFlowable
import com.sylefen.mobile.model.Brand
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.rest.app.AppRestErrorHandler
import com.jet8coin.mobile.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit
import com.alvevo.lib.util.clickEvents
import com.alvevo.lib.util.generateMovement
import com.alvevo.lib.util.inflateLayout
import com.alvevo.lib.util.pulseAnimate

/**
 * Acts as its own HashTagListener so that hashtag taps in the description reach onHashtag and then
 * the delegate.
 */
class PostFooterViewGroup
@JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), HashTagListener {

    // Stays empty until setPostAndDelegate runs; the click handlers call get() on it, which throws
    // on an empty Optional, so a post must be set before any tap is handled.
    private var postOptional: Optional<Post> = Optional.empty<Post>()
    private var delegateOptional: Optional<FooterDelegate> = Optional.empty<FooterDelegate>()
    private val disposables = CompositeDisposable()
    // Maps view ids to views found once; the entries stay valid because the layout is inflated a
    // single time in init.
    private var viewCache = mutableMapOf<Int, View>()
    // Swaps the like icon between the filled and outline heart drawables according to the Boolean
    // passed to ButterKnife.apply.
    private val heartImageSetter = ButterKnife.Setter<AppCompatImageView, Boolean> { view, enabled, _ ->
        view.setImageResource(
                if (enabled) R.drawable.ft_hearted
                else R.drawable.ft_heart)
    }

    //region View Lifecycle Methods
    init {
        this.inflateLayout(R.layout.view_group_post_footer)
        // Width fills the parent and height wraps the inflated footer content.
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no post is set at attach time, nothing is bound; a post set later is not bound until
        // the next attach.
        if (postOptional.isPresent()) {
            disposables.add(postOptional.get().toFlowable<Post>().subscribe(
                    { bindPost(it) },
                    { handleError(it) }))
        }
        // Merges the click streams of all seven footer views into one. throttleFirst passes the
        // first click of each 750 ms window and drops the rest, for example taps at 0, 300 and 800
        // ms deliver the ones at 0 and 800.
        disposables.add(Observable.mergeArray((findCachedView(R.id.postLikeImageView) as AppCompatImageView).clickEvents(),
                (findCachedView(R.id.postCommentImageView) as AppCompatImageView).clickEvents(),
                (findCachedView(R.id.postShareImageView) as AppCompatImageView).clickEvents(),
                (findCachedView(R.id.postOptionsImageView) as AppCompatImageView).clickEvents(),
                (findCachedView(R.id.postLikeCountTextView) as TextView).clickEvents(),
                (findCachedView(R.id.postCommentCountTextView) as TextView).clickEvents(),
                (findCachedView(R.id.postRewardableView) as TextView).clickEvents())
                .throttleFirst(750L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleClick(it) }, { handleError(it) }))
        disposables.add((findCachedView(R.id.postLikeImageView) as View).clickEvents()
                .subscribe(
                        { w -> handleClick(w) },
                        { t -> handleError(t) }
                ))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the current subscriptions but leaves the composite usable, so the next
        // onAttachedToWindow can add new ones.
        disposables.clear()
    }
    //endregion

    //region Rx Event Handlers
    private fun bindPost(post: Post) {
        // description, hashtags
        if (post.hashTags?.isNotEmpty() == true) {
            (findCachedView(R.id.postDescriptionTextView) as TextView).generateMovement(
                    post.text,
                    post.hashTags!!.map { it.name }.toSet().toMutableList(),
                    R.color.all_accent,
                    this)
        } else {
            (findCachedView(R.id.postDescriptionTextView) as TextView).text = post.text
        }

        // like
        val hearted = post.likeCount > 0 && post.isLiked
        // The filled heart appears only when the post is liked and its like count is above zero,
        // for example isLiked true with likeCount 0 shows the outline heart.
        ButterKnife.apply(findCachedView(R.id.postLikeImageView) as AppCompatImageView, heartImageSetter, hearted)
        // brand reward
        val isRewardable = post.asset?.isRewardable()
        val brandName = post.asset?.brand?.name
        // A reward label is shown only when the asset reports rewardable and has a brand name; a
        // null asset makes isRewardable null, which takes the else branch.
        if (isRewardable == true && brandName != null) {
            val spannableRewardText = SpannableStringBuilder("${context.getString(R.string.rewardable_with)} $brandName")
            spannableRewardText.setSpan(StyleSpan(Typeface.BOLD), 5, spannableRewardText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            (findCachedView(R.id.postDescriptionTextView) as TextView).setPadding(0, 0, 0, 0)
            (findCachedView(R.id.postRewardableView) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.postRewardableView) as TextView).text = spannableRewardText
        } else {
            (findCachedView(R.id.postRewardableView) as TextView).visibility = View.GONE
            (findCachedView(R.id.postDescriptionTextView) as TextView).setPadding(0, context.resources.getDimensionPixelSize(R.dimen.activity_vertical_margin), 0, 0)
        }
        // comment
        (findCachedView(R.id.postCommentCountTextView) as TextView).text = resources.getQuantityString(
                R.plurals.ft_feed_textview_pluralcomments, post.commentsCount.toInt(), post.commentsCount.toInt())
        // like
        (findCachedView(R.id.postLikeCountTextView) as TextView).text = resources.getQuantityString(
                R.plurals.ft_feed_textview_plurallikes, post.likeCount.toInt(), post.likeCount.toInt())

        // A null or empty date clears the timestamp text so a recycled view does not keep a
        // previous value.
        if (post.date.isNullOrEmpty()) {
            (findCachedView(R.id.postTimeStampTextView) as TextView).text = ""
        } else {
            (findCachedView(R.id.postTimeStampTextView) as TextView).text = post.date
        }
    }

    private fun handleClick(id: Int) {
        // The id is the one emitted by the clicked view's click stream in onAttachedToWindow.
        when (id) {
            R.id.postLikeCountTextView -> {
                // Delegate calls run only after setPostAndDelegate has stored a delegate.
                delegateOptional.ifPresent { delegate ->
                    delegate.onLikeCountClick(postOptional.get())
                }
            }
            R.id.postCommentCountTextView -> {
                notifyComment()
            }
            R.id.postLikeImageView -> {
                // Each icon tap plays a pulse animation on the icon before the delegate is
                // notified.
                with((findCachedView(R.id.postLikeImageView) as AppCompatImageView)) {
                    pulseAnimate(this, this@PostFooterViewGroup.context)
                }

                delegateOptional.ifPresent { delegate ->
                    val postViewGroup = postOptional.get()
                    val liked = postOptional.get().isLiked
                    delegate.onLike(postViewGroup)
                }
            }
            R.id.postCommentImageView -> {
                with((findCachedView(R.id.postCommentImageView) as AppCompatImageView)) {
                    pulseAnimate(this, this@PostFooterViewGroup.context)
                }
                notifyComment()
            }
            R.id.postShareImageView -> {
                with((findCachedView(R.id.postShareImageView) as AppCompatImageView)) {
                    pulseAnimate(this, this@PostFooterViewGroup.context)
                }
                delegateOptional.ifPresent { delegate ->
                    val postViewGroup = postOptional.get()
                    delegate.onShare(postViewGroup)
                }
            }
            R.id.postOptionsImageView -> {
                with((findCachedView(R.id.postOptionsImageView) as AppCompatImageView)) {
                    pulseAnimate(this, this@PostFooterViewGroup.context)
                }
                delegateOptional.ifPresent { delegate ->
                    val postViewGroup = postOptional.get()
                    delegate.onOptions(postViewGroup)
                }
            }
            // The brand can be null when the post has no asset or the asset has no brand.
            R.id.postRewardableView -> {
                delegateOptional.ifPresent { delegate ->
                    delegate.showBrand(postOptional.get().asset?.brand)
                }
            }
            else -> throw AssertionError("No handler found for this view with id:" + id)
        }
    }

    // Handles errors from both the binding stream and the click streams: the message is logged,
    // then AppRestErrorHandler shows an error to the user.
    private fun handleError(throwable: Throwable) {
        timber.log.Timber.d("takeError: throwable = ${throwable.message}.")
        AppRestErrorHandler.showErrorMessage(throwable, context)
    }
    //endregion

    fun setPostAndDelegate(post: Post, delegate: FooterDelegate) {
        // Only stores the values; binding and click handling start in onAttachedToWindow, so this
        // call belongs before the view is attached.
        postOptional = Optional.of(post)
        delegateOptional = Optional.of(delegate)
    }

    //region Utility Methods
    private fun notifyComment() {
        // Shared by the comment icon and the comment count text, so both taps reach the same
        // delegate call.
        delegateOptional.ifPresent { delegate ->
            val postViewGroup = postOptional.get()
            delegate.onComment(postViewGroup)
        }
    }

    // Called back with the tapped tag's text; the text is wrapped in Entries before it goes to the
    // delegate together with the current post.
    override fun onHashtag(hashtag: String) {
        delegateOptional.ifPresent { delegate ->
            val postViewGroup = postOptional.get()
            delegate.showHashtag(postViewGroup, Entries(hashtag))
        }
    }
    //endregion

    private fun findCachedView(id: Int): View {
        // Looks the id up in the cache first and falls back to findViewById on a miss, storing the
        // result so repeated calls in bindPost and handleClick skip the view tree search.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache.put(id, view)
        }
        return view
    }

    //region FooterDelegate
    interface FooterDelegate {
        /**
         * Receives the brand of the post's asset, or null when the asset or brand is missing.
         */
        fun showBrand(brand: Brand?)
        fun showHashtag(post: Post, entries: Entries)
        fun onLike(post: Post)
        fun onComment(post: Post)
        fun onShare(post: Post)
        fun onOptions(post: Post)
        fun onLikeCountClick(post: Post)
    }
    //endregion
}
