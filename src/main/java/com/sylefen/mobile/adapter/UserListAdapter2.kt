/*
 * Pages a list of User rows through PagingAdapter, with one content view type and no header. Each
 * row is a UserRowViewHolder, bound with the user and a flag telling whether that user's id equals
 * currentUser's id. Recycled rows are cleaned.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.alvevo.lib.adapter.base.PagingAdapter
import com.sylefen.mobile.adapter.feed.UserRowViewHolder
import com.sylefen.mobile.model.user.User

class UserListAdapter2(
        private val delegate: UserListDelegate,
        private val currentUser: User,
        userList: List<User>,
        pagination: Pagination) : PagingAdapter<User>(false, false, userList, pagination) {

    interface UserListDelegate : UserRowViewHolder.UserRowListener

    override fun onCreateContent(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserRowViewHolder.create(parent, delegate)
    }

    override fun onCreateHeader(parent: ViewGroup): RecyclerView.ViewHolder {
        // A header holder is never built here; any request for one fails with
        // IllegalStateException.
        throw IllegalStateException("No header") // empty header
    }

    override fun onBindHeader(holder: RecyclerView.ViewHolder) {
        // no op
    }

    override fun onBindContent(holder: RecyclerView.ViewHolder, index: Int) {
        if(holder is UserRowViewHolder){
            val item = getItem(index)
            // Only ids are compared, so a different User object carrying the current user's id
            // still counts as the current user.
            val isCurrentUser = currentUser.id == item.id
            holder.bind(item, isCurrentUser)
        }
    }

    override fun getContentViewType(index: Int): Int {
        return 0
    }

    /**
     * Holders that are not a UserRowViewHolder are recycled without cleaning.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? UserRowViewHolder)?.clean()
    }

}
