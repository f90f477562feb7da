/*
 * Recycler row for a suggested user, showing the avatar, name, slug and a follow button whose
 * visibility is decided on each bind. Clicks on the row or the button reach the delegate with the
 * public user field, which nothing in the holder sets, so callers must assign it. The private bind
 * runs only through BindUserConsumer, which a caller subscribes to a user stream, filtered with
 * SuggestedUserValidPredicate. That subscription belongs in disposable so that clean can end it.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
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

class SuggestedUserViewHolder(itemView: View, private val delegate: SuggestedUserListener) :
        RecyclerView.ViewHolder(itemView), Cleanable {

    interface SuggestedUserListener {
        fun onUserClicked(user: User)
        fun onFollowClicked(user: User)
    }

    /**
     * Stateless show and hide actions in the shape ButterKnife actions take; the index argument is
     * ignored.
     */
    private object ShowViewAction : (View, Int) -> Unit {
        override fun invoke(view: View, index: Int) {
            view.visibility = View.VISIBLE
        }
    }

    private object HideViewAction : (View, Int) -> Unit {
        override fun invoke(view: View, index: Int) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            view.visibility = View.INVISIBLE
        }
    }

    companion object {
        private val showAction: (View, Int) -> Unit = ShowViewAction
        private val hideAction: (View, Int) -> Unit = HideViewAction
    }

    private val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.ivAvatarOfUser)

    private val nameView: TextView = itemView.findViewById<TextView>(R.id.tvNameOfUser)

    private val usernameView: TextView = itemView.findViewById<TextView>(R.id.tvUsername)

    private val followButton: Button = itemView.findViewById<Button>(R.id.btnFollow)

    /**
     * Starts as a disposable with an empty action, so clean can be called before any subscription
     * has been assigned.
     */
    var disposable: Disposable = Disposables.fromAction(Functions.EMPTY_ACTION)

    var user: User? = null

    init {
        itemView.setOnClickListener {
            // With no user stored the click is ignored.
            user?.let {
                delegate.onUserClicked(it)
            }
        }

        followButton.setOnClickListener {
            user?.let {
                delegate.onFollowClicked(it)
            }
        }

        // The follow styling is set once here, and each bind changes only the visibility.
        followButton.setBackgroundResource(R.drawable.background_selector_follow)
        followButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.all_onAccent))
        followButton.setText(R.string.profile_textview_action_follow_lib)
    }


    private fun bind(user: User, showFollow: Boolean) {

        val context = itemView.context
        ImageManager.loadWithPlaceHolder(context, user.avatar, R.drawable.ic_no_image, avatarView)

        // The button is shown only when the user is not followed (null counts as not followed) and
        // showFollow is false; for example isFollowing null with showFollow false shows it, while
        // showFollow true always hides it.
        val action = if (user.isFollowing != true && !showFollow) {
            showAction
        } else {
            hideAction
        }

        // Runs the chosen action on the single button through the wrapper.
        ButterKnife.apply(followButton, ViewActionWrapper(action))

        nameView.text = user.name
        usernameView.text = user.slug
    }

    override fun clean() {
        disposable.dispose()
    }

    /**
     * Lets a stream reach the private bind while carrying the showFollow flag fixed at creation.
     */
    class BindUserConsumer(private val holder: SuggestedUserViewHolder,
                                   private val showFollow: Boolean) : Consumer<User> {

        override fun accept(user: User) {
            holder.bind(user, showFollow)
        }

    }

    /**
     * Passes only users for which isLoadedAndValid holds.
     */
    object SuggestedUserValidPredicate : Predicate<User> {

        override fun test(user: User): Boolean {
            return user.isLoadedAndValid()
        }

    }

}
