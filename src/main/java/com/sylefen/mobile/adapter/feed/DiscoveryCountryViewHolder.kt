/*
 * Holds a country row in the discovery list and passes the assigned GenericItem to an
 * OnCountryClickListener on tap; taps are ignored while item is null.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sylefen.mobile.rest.app.respone.Discovery
import com.jet8coin.mobile.R

class DiscoveryCountryViewHolder(itemView: View, private val delegate: OnCountryClickListener) : RecyclerView.ViewHolder(itemView) {

    var item: Discovery.GenericItem? = null
    val countryName: TextView = itemView.findViewById(R.id.tvDiscoveryCountryName)
    val countryIcon: ImageView = itemView.findViewById(R.id.ivDiscoveryCountryIcon)

    init {
        itemView.setOnClickListener {
            item?.let {
                delegate.onCountryClick(it)
            }
        }
    }

    interface OnCountryClickListener {
        fun onCountryClick(item: Discovery.GenericItem)
    }

    companion object {
        /**
         * Upper-cases the first character and lower-cases the rest, so "uNITED" becomes "United".
         * s must be non-empty, because substring(0, 1) throws on an empty string.
         */
        fun capitalize(s: String): String {
            return StringBuilder()
                .append(s.substring(0, 1).uppercase())
                .append(s.substring(1).lowercase()).toString()
        }
    }
}
