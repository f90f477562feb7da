/*
 * Binds one activity-feed entry (posts, comments, likes, follows or a deleted post) to a card and
 * turns taps into ActivityListener calls. The companion's bind fills the views from an Activities
 * value and sets per-item listeners. The row click set in init reads the activities field, so that
 * field must be assigned for row taps to work. handleActivityClick maps the type string to a
 * listener method, and DebouncedActivityListener can wrap any listener so a burst of taps fires
 * once per second. clean releases image loads and subscriptions before the holder is reused.
 */
package com.sylefen.mobile.adapter.feed

import android.os.Handler
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alvevo.lib.manager.ImageManager
import com.alvevo.lib.util.function.Cleanable
import com.alvevo.lib.view.modelview.CHHAvatarViewGroup
import com.sylefen.mobile.filter.isLoadedAndValid
import com.sylefen.mobile.model.activities.Activities
import com.sylefen.mobile.model.user.User
import com.jet8coin.mobile.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.internal.disposables.EmptyDisposable
import com.alvevo.lib.util.clearLoadImage
import com.alvevo.lib.util.generateMovementActivities
import com.alvevo.lib.util.getColorCompat
import com.alvevo.lib.util.loadGaleryImage

class ActivityViewHolder constructor(
    view: View,
    private val listener: ActivityListener
) : RecyclerView.ViewHolder(view), Cleanable {

    /**
     * Row taps read this field; while it is null, the click listener set in init does nothing.
     */
    var activities : Activities? = null

    private val messageTextView : TextView = view.findViewById(R.id.message_text_view_lib)
    private val dateTextView    : TextView = view.findViewById(R.id.date_text_view_lib)
    private val avatarView      : CHHAvatarViewGroup = view.findViewById(R.id.photo_image_view_lib)
    private val cardView        : CardView = view.findViewById(R.id.card_view_lib)
    private val photoImageView  : ImageView = view.findViewById(R.id.img_post)
    private val followButton    : Button = view.findViewById(R.id.btn_follow_lib)

    /**
     * clean calls clear rather than dispose, so the same container can keep collecting
     * subscriptions after the holder is recycled.
     */
    val disposables : io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    var clickRelay  : Disposable = EmptyDisposable.INSTANCE
    var actionRelay : Disposable = EmptyDisposable.INSTANCE

    init {
        view.setOnClickListener { activities?.let { handleActivityClick(it) } }
    }

    /**
     * The type is lowercased first, so "New_Like" and "new_like" match the same branch. new_post
     * and new_like both pass implFeedId to onLikeClick, and the friend and follow types pass
     * friend to onUserClick. A null field, a null type or an unknown type makes the tap a no-op.
     */
    fun handleActivityClick(activity: Activities) = with(activity){
        when (implType?.lowercase()) {
            "new_post" -> implFeedId?.let(listener::onLikeClick)
            "new_comment" -> implFeedId?.let(listener::onCommentClick)
            "new_like" -> implFeedId?.let(listener::onLikeClick)
            "new_friend_notification" -> friend?.let { listener.onUserClick(it) }
            "new_follower" -> friend?.let { listener.onUserClick(it) }
            "new_subscription" -> friend?.let { listener.onUserClick(it) }
            "deleted_post" -> listener.onDeletedPostClick()
            else -> {}
        }
    }

    /**
     * Used by the user-link callback of the message text in bind; does nothing when the activity
     * has no friend.
     */
    private fun openUser(activity: Activities) {
        activity.friend?.let { listener.onUserClick(it) }
    }

    /**
     * Cancels the photo and avatar image loads and disposes every subscription held in
     * disposables, leaving the holder ready for its next bind.
     */
    override fun clean() {
        ImageManager.clear(itemView.context, photoImageView)
        ImageManager.clear(itemView.context, avatarView)
        disposables.clear()
    }

    /**
     * Adapts bind to an Rx Consumer: each emitted value, whatever it is, re-runs bind for the
     * captured holder and activity.
     */
    class BindActivityConsumer<T>(
        private val holder : ActivityViewHolder,
        private val activity : Activities
    ) : Consumer<T> {

        override fun accept(t: T) {
            bind(holder, activity)
        }
    }

    /**
     * Same behaviour as BindActivityConsumer: the emitted item is ignored and bind runs again with
     * the captured holder and activity.
     */
    class RebindActivityConsumer<T>(
        private val holder: ActivityViewHolder,
        private val activity: Activities
    ) : Consumer<T> {

        override fun accept(t: T) {
            bind(holder, activity)
        }
    }

    interface ActivityListener {

        fun onUserClick(user: User)

        fun onFollowClick(userId: String)

        fun onLikeClick(postId: String)

        fun onCommentClick(commentId: String)

        fun onDeletedPostClick()
    }

    // Forwards a click to the delegate and ignores further clicks until the delay has passed.
    class DebouncedActivityListener(
        private val delegate: ActivityListener
    ) : ActivityListener {
        /**
         * All five callbacks share this flag, so a tap on any of them blocks every other kind of
         * click for the delay, not just repeats of the same one.
         */
        private var ready = true
        /**
         * Created with no Looper argument, so it posts to the Looper of the thread that constructs
         * the wrapper; building it on a thread without a Looper throws.
         */
        private val handler = Handler()
        private val resetCallback: () -> Unit = { ready = true }
        private val delayMillis = 1_000L

        /**
         * Example: taps at 0 ms and 400 ms forward only the first, ready comes back at 1000 ms,
         * and a tap at 1200 ms is forwarded. ready is cleared before the delegate runs, so a click
         * that the delegate triggers itself is dropped.
         */
        override fun onFollowClick(userId: String) {
            if(ready) {
                ready = false
                handler.postDelayed(resetCallback, delayMillis)

                delegate.onFollowClick(userId)
            }
        }

        override fun onUserClick(user: User) {
            if(ready) {
                ready = false
                handler.postDelayed(resetCallback, delayMillis)

                delegate.onUserClick(user)
            }
        }

        override fun onLikeClick(postId: String) {
            if(ready) {
                ready = false
                handler.postDelayed(resetCallback, delayMillis)

                delegate.onLikeClick(postId)
            }
        }

        override fun onCommentClick(commentId: String) {
            if(ready) {
                ready = false
                handler.postDelayed(resetCallback, delayMillis)

                delegate.onCommentClick(commentId)
            }
        }

        override fun onDeletedPostClick() {
            if(ready) {
                ready = false
                handler.postDelayed(resetCallback, delayMillis)

                delegate.onDeletedPostClick()
            }
        }
    }

    /**
     * Wraps isLoadedAndValid as an Rx Predicate so a stream of users can be filtered with it.
     */
    object ValidUserPredicate : Predicate<User> {
        override fun test(t: User): Boolean {
            return t.isLoadedAndValid()
        }
    }

    /**
     * Same filter as ValidUserPredicate, applied to activity entries.
     */
    object ValidActivityPredicate : Predicate<Activities> {
        override fun test(t: Activities): Boolean {
            return t.isLoadedAndValid()
        }
    }

    companion object {

        /**
         * Each section sets only the views it handles, so the order matters where two sections
         * touch the same view. For example, the deleted_post text set near the end replaces the
         * linked message built earlier.
         */
        internal fun bind(holder: ActivityViewHolder, activity: Activities){



            // Only 0 and 1 change the colour; any other value keeps the background from the
            // previous binding.
            when (activity.implUnread) {
                0 -> holder.cardView.setCardBackgroundColor(holder.itemView.getColorCompat(android.R.color.white))
                1 -> holder.cardView.setCardBackgroundColor(holder.itemView.getColorCompat(R.color.background_already_read))
            }

            // The avatar listener is attached only when the activity has a friend.
            activity.friend?.let { user ->
                holder.avatarView.setOnClickListener {
                    holder.listener.onUserClick(user)
                }
            }

            activity.implDate?.let { holder.dateTextView.text = it }

            activity.implText?.let {
                // Builds the message with two link actions: one opens the friend's profile, the
                // other uses the same type routing as a row tap.
                holder.messageTextView.generateMovementActivities(
                    it,
                    { holder.openUser(activity) },
                    { holder.handleActivityClick(activity) })
            }

            // A non-null image starts a gallery load from the whole activity. Otherwise any image
            // left from a previous item is cleared.
            activity.implImage?.let {
                holder.photoImageView.loadGaleryImage(activity)
            } ?: holder.photoImageView.clearLoadImage()

            // This comparison is exact and case-sensitive, unlike handleActivityClick, so
            // "New_Follower" opens the user on tap but gets the layout used for other types.
            if (activity.implType == "new_follower") {
                // A null friend or a null implFollowing counts as not following, so the follow
                // button is shown.
                if (activity.friend?.implFollowing == true) {
                    holder.photoImageView.visibility = View.GONE
                    holder.followButton.visibility = View.GONE
                    holder.followButton.setOnClickListener(null)
                } else {
                    holder.photoImageView.visibility = View.GONE
                    holder.followButton.visibility = View.VISIBLE
                    holder.followButton.setOnClickListener {
                        // Follows by the activity's implUserId; a null id makes the tap do
                        // nothing.
                        activity.implUserId?.let {
                            holder.listener.onFollowClick(it)
                        }
                    }
                }
            } else {
                // All other types show the photo slot and hide the follow button.
                holder.photoImageView.visibility = View.VISIBLE
                holder.followButton.visibility = View.GONE
            }



            // For deleted posts the avatar is hidden, the linked message becomes plain implText,
            // and a tap on the text goes to onDeletedPostClick.
            if (activity.implType == "deleted_post") {
                holder.avatarView.hideView()

                holder.messageTextView.text = activity.implText
                holder.messageTextView.setOnClickListener {
                    holder.listener.onDeletedPostClick()
                }
            } else {
                // Removes a listener that an earlier deleted_post binding may have left on this
                // recycled text view.
                holder.messageTextView.setOnClickListener(null)
                holder.avatarView.showView()

                // setAvatar runs only when both friend and implAvatar are present.
                activity.friend?.let {
                    activity.implAvatar?.let {
                        holder.avatarView.setAvatar(it)
                    }
                }
            }
        }
    }

}
