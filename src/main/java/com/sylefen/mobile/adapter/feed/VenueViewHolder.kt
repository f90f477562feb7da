/*
 * Shows one venue row whose name, address and distance views the adapter fills directly, and
 * reports taps anywhere on the row. A tap passes this holder and the Venue wrapped in the current
 * ResolvedVenue to OnVenueClickListener; while `venue` is null the tap does nothing.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.sylefen.mobile.model.ResolvedVenue
import com.sylefen.mobile.model.Venue
import com.jet8coin.mobile.R
import android.view.LayoutInflater
import android.view.ViewGroup

class VenueViewHolder private constructor(
        view: View,
        private val listener: OnVenueClickListener
) : RecyclerView.ViewHolder(view) {

    val nameView: TextView = itemView.findViewById(R.id.venue_name_text_view)
    val addressView: TextView = itemView.findViewById(R.id.venue_address_text_view)
    val distanceView: TextView = itemView.findViewById(R.id.venue_distance_text_view)
    private val rootView: RelativeLayout = itemView.findViewById(R.id.root_item_view)
    var venue: ResolvedVenue? = null

    /**
     * `venue` is read at tap time, so it must be set during binding for taps to reach the
     * listener.
     */
    init {
        rootView.setOnClickListener({
            venue?.let { fuckingVenue ->
                listener.onVenueClick(this, fuckingVenue.mVenue)
            }
        })
    }

    interface OnVenueClickListener {
        fun onVenueClick(holder: VenueViewHolder, venue: Venue)
    }

    companion object {
        /**
         * attachToRoot is false because the RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup, listener: OnVenueClickListener) =
                VenueViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_group_venue_item, parent, false), listener)
    }
}
