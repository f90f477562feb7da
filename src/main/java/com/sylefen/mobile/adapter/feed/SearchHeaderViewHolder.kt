/*
 * Shows a search section title and, when the header asks for it, a "see all" link that calls back
 * to the optional listener.
 */
package com.sylefen.mobile.adapter.feed

import android.view.View
import android.widget.TextView
import com.alvevo.lib.entity.FeedImpl
import com.sylefen.mobile.model.SearchHeader
import com.jet8coin.mobile.R

class SearchHeaderViewHolder(itemView: View,
                             private val listener: SearchHeaderViewHolder.OnSeeAllListener?)
    : PostViewHolder<FeedImpl>(itemView) {

    private val headerText = itemView.findViewById<TextView>(R.id.txt_search_header)
    private val seeAllText = itemView.findViewById<TextView>(R.id.txt_see_all)

    override fun bind(item: FeedImpl) {
        // Any item that is not a SearchHeader throws ClassCastException here.
        val header = item as SearchHeader
        val headerTitle = header.header
        if (header.isShowSeeAll) {
            seeAllText.visibility = View.VISIBLE
            // The click listener is set again on every bind. A null listener makes the link a
            // no-op.
            seeAllText.setOnClickListener { listener?.onSeeAllClick() }
        } else {
            // Hiding the link explicitly resets a recycled row that showed it for an earlier
            // header.
            seeAllText.visibility = View.GONE
        }
        headerText.text = headerTitle
    }

    override fun activateFocus() {}

    override fun deactivateFocus() {}

    interface OnSeeAllListener {
        fun onSeeAllClick()
    }
}
