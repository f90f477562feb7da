/*
 * Holds the text view of an asset-description row; instances come only from create, which inflates
 * the row layout against the parent.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jet8coin.mobile.R
import android.view.LayoutInflater
import android.view.ViewGroup

class AssetDescriptionViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    val assetDescriptionTextView: TextView = view.findViewById(R.id.assetDescriptionTextView)

    companion object {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout params are resolved.
        fun create(parent: ViewGroup) = AssetDescriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_group_asset_description_item, parent, false))
    }
}
