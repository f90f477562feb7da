/*
 * Shows a list of J8MarketplaceBrandDescription texts and lets the user pick one. A click arrives
 * through a RecycleItemClickCallback that exists only while the adapter is attached to a
 * RecyclerView. The click moves selectedPosition, rebinds the old and new rows so their colors
 * swap, and passes the chosen description to the delegate. onBindViewHolder reads selectedPosition
 * to choose the accent or plain colors for each row.
 */
package com.sylefen.mobile.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alvevo.lib.callback.RecycleItemClickCallback
import com.sylefen.mobile.adapter.feed.AssetDescriptionViewHolder
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription
import com.jet8coin.mobile.R
import java.util.ArrayList

class AssetDescriptionAdapter(private val delegate: OnDescriptionSelectedListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        RecycleItemClickCallback.OnItemClickListener {

    interface OnDescriptionSelectedListener {
        fun onDescriptionSelected(description: J8MarketplaceBrandDescription)
    }

    @JvmField
    val items: MutableList<J8MarketplaceBrandDescription> = ArrayList()
    /**
     * Int.MIN_VALUE means nothing is selected. It can never equal a real adapter position, so no
     * row is highlighted until the first click.
     */
    private var selectedPosition: Int = Int.MIN_VALUE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cp = holder as AssetDescriptionViewHolder
        val description = items[position]
        val isSelected = selectedPosition == position

        cp.assetDescriptionTextView.text = description.description

        // the selected item is marked through its background and text colors

        val textColorRes = when {
            isSelected -> R.color.all_onAccent
            else -> R.color.primary_text
        }

        val backgroundColorRes = when {
            isSelected -> R.color.all_accent
            else -> R.color.window_background
        }

        val backgroundColor = ContextCompat.getColor(cp.itemView.context, backgroundColorRes)
        val textColor = ContextCompat.getColor(cp.itemView.context, textColorRes)

        cp.itemView.setBackgroundColor(backgroundColor)
        cp.assetDescriptionTextView.setTextColor(textColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AssetDescriptionViewHolder.create(parent)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registering here is paired with the removal in onDetachedFromRecyclerView, so the click
        // listener is tied to the attached RecyclerView.
        RecycleItemClickCallback.addTo(recyclerView).setOnItemClickListener(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        RecycleItemClickCallback.removeFrom(recyclerView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View?) {
        // A click on the row that is already selected does nothing: no rebinding and no repeated
        // callback. Example: with row 2 selected, a click on row 5 rebinds rows 2 and 5 and passes
        // items[5] to the delegate.
        if (position != selectedPosition) {
            val oldSelection = selectedPosition
            selectedPosition = position
            // On the first click the old value is the sentinel, not a position, so only the new
            // row is rebound.
            if(oldSelection!= Int.MIN_VALUE) notifyItemChanged(oldSelection)
            notifyItemChanged(selectedPosition)
            delegate.onDescriptionSelected(items[position])
        }
    }

}
