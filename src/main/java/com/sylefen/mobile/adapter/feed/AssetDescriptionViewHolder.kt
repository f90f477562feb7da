package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jet8coin.mobile.R

class AssetDescriptionViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    val assetDescriptionTextView: TextView = view.findViewById(R.id.assetDescriptionTextView)

    /**
     * An empty companion lets companion extension functions be declared for this holder.
     */
    companion object
}
