/*
 * Shows a list of resolved venues and keeps one of them highlighted as selected. Each view holder
 * gets the shared SelectionTracker as its click listener. A click records the new position and
 * forwards the event to the delegate. It then asks RecyclerView to rebind the old and new rows, so
 * onBindViewHolder repaints their selected state.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.sylefen.mobile.adapter.feed.VenueViewHolder
import com.sylefen.mobile.model.ResolvedVenue
import com.sylefen.mobile.model.Venue
import java.util.Locale

class VenueAdapter(delegate: VenueSelectionListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly. getItemCount and binding read it as it is at that moment.
     */
    @JvmField
    val venues: MutableList<ResolvedVenue> = mutableListOf()
    private val selectionTracker = SelectionTracker(delegate)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            VenueViewHolder.create(parent, selectionTracker)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val venueViewHolder = holder as VenueViewHolder

        with(venueViewHolder) {
            val venue = venues[position]

            this.venue = venue
            nameView.text = venue.mVenue.name
            addressView.text = venue.mVenue.getVenueImplAddress()
            // Locale.ENGLISH keeps a dot as the decimal separator; for example, a distance of
            // 12.34 is shown as "12.3 m".
            distanceView.text = String.format(Locale.ENGLISH, "%.1f m", venue.resolvedDistance)

            // Only the row matching the tracked position is marked selected, so rebinding the
            // previous row after a click clears its highlight.
            itemView.isSelected = selectionTracker.selectedPosition == position
        }
    }

    override fun getItemCount(): Int = venues.size

    interface VenueSelectionListener : VenueViewHolder
    .OnVenueClickListener

    private inner class SelectionTracker(private val mDelegate: VenueSelectionListener) :
            VenueSelectionListener {
        // Int.MIN_VALUE means that no venue has been selected yet
        var selectedPosition = Int.MIN_VALUE
            private set

        override fun onVenueClick(venueViewHolder: VenueViewHolder, venue: Venue) {
            val previousPosition = selectedPosition
            val position = venueViewHolder.adapterPosition

            // Clicking the row that is already selected does nothing, and the delegate is not
            // called again.
            if (previousPosition == position) {
                return
            }

            selectedPosition = position

            mDelegate.onVenueClick(venueViewHolder, venue)

            // The sentinel check skips the first click, when no row was highlighted before.
            if (previousPosition != Int.MIN_VALUE) {
                notifyItemChanged(previousPosition)
            }

            notifyItemChanged(position)
        }
    }
}
