/*
 * Renders Discovery.GenericItem entries as country cards. onBindViewHolder matches the item id
 * against seven fixed two-letter codes. Each code has its own card background color and drawable,
 * and the card's name comes from the code through getCountryNameByCode and
 * DiscoveryCountryViewHolder.capitalize. An id that is null or matches no case falls through to a
 * single default card. Clicks go to the delegate handed to each DiscoveryCountryViewHolder.
 */
package com.sylefen.mobile.adapter

import android.graphics.Color
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylefen.mobile.adapter.feed.DiscoveryCountryViewHolder
import com.sylefen.mobile.rest.app.respone.Discovery
import com.jet8coin.mobile.R
import com.alvevo.lib.util.getCountryNameByCode

class CountryAdapter(private val items: List<Discovery.GenericItem>,
                     private val delegate: DiscoveryCountryViewHolder.OnCountryClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val cp = holder as DiscoveryCountryViewHolder
        val item = items[position]
        // The bound item is stored on the holder and replaced on each bind, since holders are
        // reused.
        cp.item = item

        val itemId = item.id
        // A null id skips the whole when block and ends on the default card below.
        itemId?.also {

            // Matching is exact string equality, so a lowercase code such as "sg" or one with
            // surrounding spaces gets the default card.
            when (it) {

                "ID" -> {
                    (cp.itemView as CardView).setCardBackgroundColor(Color.parseColor("#5082E5"))
                    cp.countryIcon.setImageResource(R.drawable.discover_indonesia)
                    cp.countryName.text = DiscoveryCountryViewHolder.capitalize(it.getCountryNameByCode())
                    // Each matched branch returns from onBindViewHolder here, so the default
                    // styling after the when block does not overwrite it.
                    return@onBindViewHolder
                }

                "MM" -> {
                    (cp.itemView as CardView).setCardBackgroundColor(Color.parseColor("#32CC7A"))
                    cp.countryIcon.setImageResource(R.drawable.discover_myanmar)
                    cp.countryName.text = DiscoveryCountryViewHolder.capitalize(it.getCountryNameByCode())
                    return@onBindViewHolder
                }

                "PH" -> {
                    (cp.itemView as CardView).setCardBackgroundColor(Color.parseColor("#BE5FB6"))
                    cp.countryIcon.setImageResource(R.drawable.discover_ph)
                    cp.countryName.text = DiscoveryCountryViewHolder.capitalize(it.getCountryNameByCode())
                    return@onBindViewHolder
                }

                "SG" -> {
                    (cp.itemView as CardView).setCardBackgroundColor(Color.parseColor("#FF794D"))
                    cp.countryIcon.setImageResource(R.drawable.discover_singapore)
                    cp.countryName.text = DiscoveryCountryViewHolder.capitalize(it.getCountryNameByCode())
                    return@onBindViewHolder

                }

                "TH" -> {
                    (cp.itemView as CardView).setCardBackgroundColor(Color.parseColor("#FF5867"))
                    cp.countryIcon.setImageResource(R.drawable.discover_thailand)
                    cp.countryName.text = DiscoveryCountryViewHolder.capitalize(it.getCountryNameByCode())
                    return@onBindViewHolder

                }

                "VN" -> {
                    (cp.itemView as CardView).setCardBackgroundColor(Color.parseColor("#33CCBE"))
                    cp.countryIcon.setImageResource(R.drawable.discover_vietnam)
                    cp.countryName.text = DiscoveryCountryViewHolder.capitalize(it.getCountryNameByCode())
                    return@onBindViewHolder

                }

                "ZA" -> {
                    (cp.itemView as CardView).setCardBackgroundColor(Color.parseColor("#EABC2A"))
                    cp.countryIcon.setImageResource(R.drawable.discover_za)
                    cp.countryName.text = DiscoveryCountryViewHolder.capitalize(it.getCountryNameByCode())
                    return@onBindViewHolder

                }

            }
        }

        // default card for a missing or unlisted id
        (cp.itemView as CardView).setCardBackgroundColor(Color.parseColor("#7ACE25"))
        // Every path sets the background, icon and name together. A recycled card therefore keeps
        // nothing from the country it showed before. For example, an item with id "FR" gets this
        // icon and the fixed label below.
        cp.countryIcon.setImageResource(R.drawable.ft_logo_fotokulogo)
        cp.countryName.text = "Picorama"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_discovery_adapter_country_item, parent, false)
        // Every holder this adapter creates shares the same delegate.
        return DiscoveryCountryViewHolder(view, delegate)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
