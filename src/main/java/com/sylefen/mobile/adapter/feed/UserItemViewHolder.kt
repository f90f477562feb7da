/*
 * Shows one user row with avatar, name, handle, verified marker and follow button, and forwards
 * taps to OnUserActionListener. Taps on avatar, name or button pass the user held in the `user`
 * property and are ignored while it is null. UserUpdateConsumer binds each user it receives into
 * its holder, and FollowableUserPredicate is available to keep such a stream to loaded and valid
 * users. clean disposes the held subscription and resets image, texts and marker before reuse.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.ButterKnife
import com.alvevo.lib.manager.ImageManager
import com.alvevo.lib.util.function.Cleanable
import com.sylefen.mobile.filter.isLoadedAndValid
import com.sylefen.mobile.model.user.User
import com.jet8coin.mobile.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.Functions
import android.view.LayoutInflater
import android.view.ViewGroup

class UserItemViewHolder private constructor (
        view: View,
        private val listener: UserItemViewHolder.OnUserActionListener
) : RecyclerView.ViewHolder(view), Cleanable {

    private val avatarView: CircleImageView = itemView.findViewById(R.id.avatar_image_view)
    private val followButton: Button = itemView.findViewById(R.id.btn_follow_lib)
    private val handleView: TextView = itemView.findViewById(R.id.handle_name_text_view)
    private val nameView: TextView = itemView.findViewById(R.id.nameTextView)
    private val verifiedView: View = itemView.findViewById(R.id.verifiedImageView)
    /**
     * Starts as a no-op Disposable so clean can dispose it before any subscription is assigned.
     */
    var disposable: Disposable = Disposables.fromRunnable(Functions.EMPTY_RUNNABLE)
    var user: User? = null

    /**
     * Each listener reads `user` at tap time, not at construction.
     */
    init {
        avatarView.setOnClickListener {
            user?.let {
                listener.onProfileClick(it)
            }
        }
        nameView.setOnClickListener {
            user?.let {
                listener.onProfileClick(it)
            }
        }
        followButton.setOnClickListener {
            user?.let {
                listener.onFollowClick(it)
            }
        }
        // Button styling is fixed here; binding only changes its visibility.
        followButton.setBackgroundResource(R.drawable.background_selector_follow)
        followButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.all_onAccent))
        followButton.setText(R.string.profile_textview_action_follow_lib)
    }

    /**
     * The follow button shows only when isFollowing is not true and hiding isn't requested; null
     * counts as not following. E.g. isFollowing null with hideFollowButton false shows it, while
     * isFollowing true hides it.
     */
    private fun bindUser(user: User, hideFollowButton: Boolean) {
        ImageManager.loadWithPlaceHolder(itemView.context, user.avatarSmall, R.drawable.ic_no_image, avatarView)
        // The follow button stays hidden for already followed users or when hiding is requested
        val followAction = if (user.isFollowing != true && !hideFollowButton) showAction else hideAction
        // INVISIBLE keeps the button's space in the row, unlike GONE.
        ButterKnife.apply(followButton, ViewActionAdapter(followAction))
        nameView.text = user.name
        handleView.text = user.slug
        verifiedView.visibility = if (user.isVerified()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The follow button's visibility and the `user` property are left as they were.
     */
    override fun clean() {
        disposable.dispose()
        ImageManager.clear(itemView.context, avatarView)
        nameView.text = ""
        handleView.text = ""
        verifiedView.visibility = View.INVISIBLE
    }

    object FollowableUserPredicate : Predicate<User> {
        override fun test(user: User): Boolean {
            return user.isLoadedAndValid()
        }
    }

    /**
     * As a nested class it can call the holder's private bindUser.
     */
    class UserUpdateConsumer(val holder: UserItemViewHolder,
                             val hideFollowButton: Boolean) : Consumer<User> {
        override fun accept(user: User) {
            holder.bindUser(user, hideFollowButton)
        }
    }

    interface OnUserActionListener {
        fun onProfileClick(user: User)
        fun onFollowClick(user: User)
    }

    companion object {

        fun create(parent: ViewGroup, listener: OnUserActionListener) =
                UserItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_group_user_item, parent, false), listener)

        /**
         * The index argument is ignored; only visibility is set.
         */
        private val showAction: (View, Int) -> Unit = { view, i ->
            view.visibility = View.VISIBLE
        }

        private val hideAction: (View, Int) -> Unit = { view, i ->
            view.visibility = View.INVISIBLE
        }
    }
}
