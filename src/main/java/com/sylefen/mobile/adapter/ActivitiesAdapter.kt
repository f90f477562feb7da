/*
 * Adapts a paged list of Activities into a RecyclerView with no header and a single content view
 * type backed by ActivityViewHolder. On each bind, the holder's previous two subscriptions are
 * removed from its disposables container and replaced. The first runs from the activity through a
 * validity filter into a bind consumer. The second runs from the activity's friend through a user
 * filter into a rebind consumer. Both new subscriptions are kept on the holder and added back to
 * the container, so the next bind can find and remove them.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alvevo.lib.adapter.base.PagingAdapter
import com.sylefen.mobile.adapter.feed.ActivityViewHolder
import com.sylefen.mobile.adapter.feed.UserRowViewHolder
import com.sylefen.mobile.filter.toFlowableOf
import com.sylefen.mobile.model.activities.Activities
import com.jet8coin.mobile.R
import io.reactivex.internal.disposables.EmptyDisposable

class ActivitiesAdapter(
        itemList: List<Activities>,
        pagination: PagingAdapter.Pagination,
        private val delegate: ActivityViewHolder.ActivityListener)
    : PagingAdapter<Activities>(false, false, itemList, pagination) {

    /**
     * Creating a header throws, so this adapter depends on the header being switched off in the
     * constructor call above.
     */
    override fun onCreateHeader(parent: ViewGroup): RecyclerView.ViewHolder = throw IllegalStateException("No header")

    override fun onBindHeader(holder: RecyclerView.ViewHolder) {
   //donot need header for this app
    }

    override fun onCreateContent(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with no parent, so the XML root's layout attributes are not applied; every row
        // shares the same delegate as its listener.
        return ActivityViewHolder(View.inflate(parent.context, R.layout.view_group_notification_list_item, null), delegate)
    }

    override fun onBindContent(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        if (holder is ActivityViewHolder) {
            // Drop the previous bindings of this holder
            holder.disposables.remove(holder.clickRelay)
            holder.disposables.remove(holder.actionRelay)

            // Bind to new activity
            holder.activities = data
            holder.clickRelay = data.toFlowableOf()
                    .filter(ActivityViewHolder.ValidActivityPredicate)
                    .subscribe(ActivityViewHolder.BindActivityConsumer(holder, data))

            // Bind to user
            holder.actionRelay = data.friend
                    ?.toFlowableOf()
                    ?.filter(ActivityViewHolder.ValidUserPredicate)
                    ?.subscribe(ActivityViewHolder.RebindActivityConsumer(holder, data)) ?: EmptyDisposable.INSTANCE

            holder.disposables.addAll(holder.clickRelay, holder.actionRelay)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Clean up user row holders
        if (holder is UserRowViewHolder) {
            // Holders of type UserRowViewHolder get clean() after the base recycling work has run.
            holder.clean()
        }
    }

    override fun getContentViewType(position: Int): Int {
        // Every row reports view type 0, which matches the one holder kind that onCreateContent
        // builds.
        return 0
    }

}
