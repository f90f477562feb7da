/*
 * Recycler row for a user in a list, built from its layout by the companion create. The public
 * two-argument bind stores the user and records whether follow is disabled. It then disposes any
 * earlier subscription and subscribes to the user's flowable, filtered by UserRowValidPredicate.
 * Each emission that passes reaches the private bind through UserRowBindConsumer and redraws the
 * row. Avatar and name clicks, and follow clicks unless followDisabled is set, report the stored
 * user to the listener.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alvevo.lib.manager.ImageManager
import com.alvevo.lib.util.function.Cleanable
import com.sylefen.mobile.filter.isLoadedAndValid
import com.sylefen.mobile.model.user.User
import com.jet8coin.mobile.R
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.Functions
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylefen.mobile.filter.toFlowableOf

class UserRowViewHolder private constructor(view: View, private val listener: UserRowListener)
    : RecyclerView.ViewHolder(view), Cleanable {

    private val avatarView = view.findViewById<ImageView>(R.id.avatar_image_view)
    private val nameView = view.findViewById<TextView>(R.id.nameTextView)
    private val usernameView = view.findViewById<TextView>(R.id.username_text_view)
    private val verifiedView = view.findViewById<View>(R.id.verifiedImageView)
    private val followButton = view.findViewById<Button>(R.id.follow_button)

    var user: User? = null

    /**
     * Set from isCurrentUser in bind, and checked both when drawing the button and when it is
     * clicked.
     */
    var followDisabled = false

    /**
     * Starts as a disposable with an empty action, so the dispose call in bind or clean always has
     * something to dispose.
     */
    var disposable: Disposable = Disposables.fromAction(Functions.EMPTY_ACTION)

    init {
        avatarView.setOnClickListener {
            user?.let { user ->
                listener.onUserClicked(user)
            }
        }

        nameView.setOnClickListener {
            user?.let { user ->
                listener.onUserClicked(user)
            }
        }

        followButton.setOnClickListener {
            // Checked at click time as well, so a disabled row never reports a follow even if the
            // button is still visible.
            if (!followDisabled) {
                user?.let { u ->
                    listener.onFollowClicked(u)
                }
            }
        }
    }

    private fun bind(user: User) {
        nameView.text = user.name
        usernameView.text = user.slug

        val context = itemView.context

        ImageManager.loadSmallAvatar(context,
                user.avatar, avatarView)

        // The badge is shown only when implVerified equals 1; any other value removes it with
        // GONE.
        if (user.implVerified == 1) {
            verifiedView.visibility = View.VISIBLE
        } else {
            verifiedView.visibility = View.GONE
        }

        // For example, bind with isCurrentUser true hides the button, and so does isFollowing
        // true; INVISIBLE keeps the row's layout steady.
        if (!followDisabled && user.isFollowing != true) {
            followButton.visibility = View.VISIBLE
        } else {
            followButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the user and follows its changes in Realm; the current user gets no follow button.
     */
    fun bind(user: User, isCurrentUser: Boolean) {
        this.user = user
        followDisabled = isCurrentUser
        // Stops emissions for the previously bound user from redrawing this reused holder.
        disposable.dispose()
        // Users that fail isLoadedAndValid are skipped, so the row keeps its last drawn state.
        disposable = user.toFlowableOf().filter(UserRowValidPredicate).subscribe(UserRowBindConsumer(this))
    }

    override fun clean() {
        disposable.dispose()
    }

    interface UserRowListener {
        fun onUserClicked(user: User)
        fun onFollowClicked(user: User)
    }

    internal class UserRowBindConsumer(private val holder: UserRowViewHolder) : Consumer<User> {

        override fun accept(user: User) {
            holder.bind(user)
        }

    }

    companion object {
        /**
         * attachToRoot is false because the RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup, listener: UserRowListener) =
                UserRowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_group_user_row, parent, false), listener)
    }

    object UserRowValidPredicate : Predicate<User> {

        override fun test(user: User): Boolean {
            return user.isLoadedAndValid()
        }

    }

}
