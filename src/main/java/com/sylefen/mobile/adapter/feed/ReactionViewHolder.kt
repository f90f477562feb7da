/*
 * Holds the text view of a single reaction row, which its caller fills in; the holder has no bind
 * logic of its own.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jet8coin.mobile.R
import android.view.LayoutInflater
import android.view.ViewGroup

class ReactionViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    val reactionText: TextView = view.findViewById<TextView>(R.id.tv_reaction)

    companion object {
        // Inflates against the parent without attaching, which leaves adding the view to the
        // RecyclerView.
        fun create(parent: ViewGroup) = ReactionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_group_reaction_item, parent, false))
    }
}
