/*
 * Lists reactions as single-choice rows. A click callback attached to the RecyclerView reports
 * taps, and onItemClicked records the selected position, refreshes the old and new rows and tells
 * the listener. onBindViewHolder then colours each row as selected or not by comparing its
 * position with that record. The callback is added on attach and removed on detach, so taps are
 * handled only while the adapter is attached.
 */
package com.sylefen.mobile.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alvevo.lib.callback.RecycleItemClickCallback
import com.sylefen.mobile.adapter.feed.ReactionViewHolder
import com.sylefen.mobile.model.reactions.Reaction
import com.jet8coin.mobile.R

class ReactionAdapter(private val listener: ReactionSelectionListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecycleItemClickCallback.OnItemClickListener {

    @JvmField
    val reactions: MutableList<Reaction> = mutableListOf()
    /**
     * Int.MIN_VALUE means nothing is selected yet; it can never equal a real position, so no row
     * starts highlighted.
     */
    private var selectedPosition = Int.MIN_VALUE

    interface ReactionSelectionListener {
        fun onReactionSelected(reaction: Reaction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReactionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val reactionViewHolder = holder as ReactionViewHolder
        val reaction = reactions[position]
        // The colours swap when notifyItemChanged triggers a rebind; for example, clicking row 2
        // after row 0 rebinds row 0 in the plain colours and row 2 in the accent colours.
        val isSelect = selectedPosition == position

        reactionViewHolder.reactionText.text = reaction.text

        //  set up view base on whether it is selected or not
        val contentTintColor = if (isSelect)
            R.color.all_onAccent
        else
            R.color.primary_text

        val backgroundTintColor = if (isSelect)
            R.color.all_accent
        else
            R.color.window_background

        reactionViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(reactionViewHolder.itemView.context, backgroundTintColor))
        reactionViewHolder.reactionText.setTextColor(ContextCompat.getColor(reactionViewHolder.itemView.context, contentTintColor))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        RecycleItemClickCallback.addTo(recyclerView).setOnItemClickListener(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        RecycleItemClickCallback.removeFrom(recyclerView)
    }

    override fun getItemCount(): Int {
        return reactions.size
    }

    override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
        // A click on the row that is already selected is ignored, so the listener is not told
        // twice about the same reaction.
        if (position != selectedPosition) {
            val previousPosition = selectedPosition
            selectedPosition = position
            if (previousPosition != Int.MIN_VALUE) notifyItemChanged(previousPosition)
            notifyItemChanged(position)
            listener.onReactionSelected(reactions[position])
        }
    }
}
