/*
 * Shows a fixed list of users as suggested-user rows and marks the row that equals currentUser.
 * Each bind disposes the holder's previous subscription, then subscribes to a flowable of the user
 * that is filtered by SuggestedUserValidPredicate and handled by BindUserConsumer. When a view is
 * recycled, its holder is passed to clean.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylefen.mobile.adapter.feed.SuggestedUserViewHolder
import com.sylefen.mobile.adapter.feed.SuggestedUserViewHolder.SuggestedUserValidPredicate
import com.sylefen.mobile.adapter.feed.SuggestedUserViewHolder.BindUserConsumer
import com.sylefen.mobile.filter.toFlowableOf
import com.sylefen.mobile.model.user.User
import com.jet8coin.mobile.R

class UserAdapter(private val currentUser: User,
                  private val users: List<User>,
                  private val listener: SuggestedUserViewHolder.SuggestedUserListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SuggestedUserViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.view_discovery_adapter_user_item, parent, false), listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SuggestedUserViewHolder
        val user = users[position]
        // The check uses equals, so a user equal to currentUser counts as current even when it is
        // a different instance.
        val isCurrent = user == currentUser
        viewHolder.user = user
        // The old subscription is disposed first so the previous user's stream cannot update a
        // holder that now shows a different user.
        viewHolder.disposable.dispose()
        viewHolder.disposable = user.toFlowableOf()
                .filter(SuggestedUserValidPredicate)
                .subscribe(BindUserConsumer(viewHolder, isCurrent))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as SuggestedUserViewHolder
        super.onViewRecycled(viewHolder)
        viewHolder.clean()
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
