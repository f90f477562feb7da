/*
 * Comment row for a RecyclerView list: each constructor sets list-item layout params, left padding
 * and the theme's selectableItemBackground, inflates the comment layout and sends avatar and name
 * clicks to the listener's onProfile with the comment's user. bind stores the comment and
 * subscribes to the comment's flowable and its user's, so each emission re-renders text,
 * timestamp, avatar and name through the two bindInternal overloads. All subscriptions share one
 * CompositeDisposable, cleared on every bind and on detach, so a recycled row stops reacting to
 * its previous comment.
 */
package com.alvevo.lib.view.modelview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.entity.CommentImpl
import com.alvevo.lib.entity.UserImpl
import com.alvevo.lib.listener.HashTagListener
import com.alvevo.lib.util.generateMovement
import com.alvevo.lib.util.inflateLayout

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class CHHCommentViewGroup : RelativeLayout {

    /**
     * Found under the photo id, so the layout must put a CHHAvatarViewGroup there or the typed
     * assignment fails with a cast error.
     */
    private val avatarViewGroup: CHHAvatarViewGroup
    private val nameTextView: TextView
    private val commentTextView: TextView
    private val timeTextView: TextView

    /**
     * clear disposes the current subscriptions but leaves the container usable for the adds in the
     * next bind.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Read at click time, so clicks act on the most recently bound comment; before the first bind
     * it is null and clicks do nothing.
     */
    internal var comment: CommentImpl? = null
    /**
     * Also decides whether hashtags become links in bindInternal; text already rendered is not
     * redrawn when this changes, only on the next emission.
     */
    internal var commentListener: CommentListener? = null

    constructor(context: Context) : super(context) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(resources.getDimensionPixelSize(R.dimen.padding_small), 0, 0, 0)

        // Resolving with resolveRefs true yields the drawable's resource id, which is then used as
        // the background.
        val foreground = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground,
                foreground, true)
        setBackgroundResource(foreground.resourceId)

        // Inflation must come before the findViewById calls below, which would otherwise find no
        // children.
        inflateLayout(R.layout.view_group_comment_lib)

        avatarViewGroup = findViewById(R.id.photo_image_view_lib)
        nameTextView = findViewById(R.id.name_text_view_lib)
        commentTextView = findViewById(R.id.comment_text_view_lib)
        timeTextView = findViewById(R.id.time_text_view_lib)

        // The safe calls skip the callback when there is no comment, no user on it or no listener.
        avatarViewGroup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                comment?.implUser?.let {
                    commentListener?.onProfile(it)
                }
            }
        })

        nameTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                comment?.implUser?.let {
                    commentListener?.onProfile(it)
                }
            }
        })
    }

    /**
     * All three constructors repeat identical setup, so a change to one must be copied to the
     * other two.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(resources.getDimensionPixelSize(R.dimen.padding_small), 0, 0, 0)

        val foreground = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground,
                foreground, true)
        setBackgroundResource(foreground.resourceId)

        inflateLayout(R.layout.view_group_comment_lib)

        avatarViewGroup = findViewById(R.id.photo_image_view_lib)
        nameTextView = findViewById(R.id.name_text_view_lib)
        commentTextView = findViewById(R.id.comment_text_view_lib)
        timeTextView = findViewById(R.id.time_text_view_lib)

        avatarViewGroup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                comment?.implUser?.let {
                    commentListener?.onProfile(it)
                }
            }
        })

        nameTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                comment?.implUser?.let {
                    commentListener?.onProfile(it)
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(resources.getDimensionPixelSize(R.dimen.padding_small), 0, 0, 0)

        val foreground = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground,
                foreground, true)
        setBackgroundResource(foreground.resourceId)

        inflateLayout(R.layout.view_group_comment_lib)

        avatarViewGroup = findViewById(R.id.photo_image_view_lib)
        nameTextView = findViewById(R.id.name_text_view_lib)
        commentTextView = findViewById(R.id.comment_text_view_lib)
        timeTextView = findViewById(R.id.time_text_view_lib)

        avatarViewGroup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                comment?.implUser?.let {
                    commentListener?.onProfile(it)
                }
            }
        })

        nameTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                comment?.implUser?.let {
                    commentListener?.onProfile(it)
                }
            }
        })
    }

    fun setCommentListener(commentListener: CommentListener) {
        this.commentListener = commentListener
    }

    /**
     * Clearing before super stops updates to a row that left the window; a later bind subscribes
     * again.
     */
    override fun onDetachedFromWindow() {
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    fun bind(comment: CommentImpl) {
        this.comment = comment
        // Drops any previous comment's subscriptions first, so a reused row never receives the old
        // comment's updates.
        compositeDisposable.clear()
        compositeDisposable.add(comment.flowable().subscribe(Consumer<CommentImpl> {
            bindInternal(it)
        }))

        // Name and avatar come only from the user's flowable; with no user or no flowable they
        // keep what the row last showed.
        comment.implUser?.let {
            it.flowable()?.let {
                compositeDisposable.add(it.subscribe(Consumer<UserImpl> {
                    bindInternal(it)
                }))
            }
        }
    }

    private fun bindInternal(comment: CommentImpl) {
        comment.implComment?.let {
            // Hashtags become clickable only when a listener is set. If there are hashtags but no
            // listener, the plain text is shown.
            if (!comment.implHashtag.isEmpty()) {
                // Copied to a local so the null check and the call see the same value of the
                // mutable property.
                val listener = commentListener
                if (listener != null) {
                    commentTextView.generateMovement(comment.implComment,
                            comment.implHashtag.toMutableList(), R.color.all_accent, listener)
                } else {
                    commentTextView.text = comment.implComment
                }
            } else {
                commentTextView.text = comment.implComment
            }
        } ?: run {
            // A null comment body clears the text so a recycled row shows nothing stale.
            commentTextView.text = ""
        }

        timeTextView.text = comment.implTimeStamp
    }

    /**
     * A null avatar leaves the previous image in place, while the name is overwritten on every
     * emission.
     */
    private fun bindInternal(user: UserImpl) {
        user.implAvatar?.let {
            avatarViewGroup.setAvatar(it)
        }
        nameTextView.text = user.implName
    }

    /**
     * Extending HashTagListener lets one object handle hashtag taps through generateMovement and
     * profile taps through onProfile.
     */
    interface CommentListener : HashTagListener {
        fun onProfile(user: UserImpl)
    }
}
