/*
 * Lists users from a public mutable list. Each bind disposes the holder's previous subscription,
 * then subscribes to the user's flowable through FollowableUserPredicate into UserUpdateConsumer,
 * with isCurrent set when the user equals currentUser. When a view is recycled, clean is called on
 * its holder.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.sylefen.mobile.adapter.feed.UserItemViewHolder
import com.sylefen.mobile.adapter.feed.UserItemViewHolder.FollowableUserPredicate
import com.sylefen.mobile.adapter.feed.UserItemViewHolder.UserUpdateConsumer
import com.sylefen.mobile.filter.toFlowableOf
import com.sylefen.mobile.model.user.User

class UserListAdapter(private val currentUser: User, private val listener: UserSelectionListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill and change this list directly and must notify the adapter themselves, because
     * getItemCount reads its size each time.
     */
    @JvmField val users: MutableList<User> = mutableListOf()

    interface UserSelectionListener : UserItemViewHolder.OnUserActionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        return UserItemViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as UserItemViewHolder
        val user = users[position]
        val isCurrent = user == currentUser
        viewHolder.user = user
        // Disposing before replacing leaves at most one live subscription per holder from binding.
        viewHolder.disposable.dispose()
        viewHolder.disposable = user.toFlowableOf()
                .filter(FollowableUserPredicate)
                .subscribe(UserUpdateConsumer(viewHolder, isCurrent))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as UserItemViewHolder
        super.onViewRecycled(viewHolder)
        viewHolder.clean()
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
