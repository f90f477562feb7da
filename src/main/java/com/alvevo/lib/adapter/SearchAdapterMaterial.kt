/*
 * Shows a mixed list of search entries in a RecyclerView. Each SearchItemWrapper's viewType picks
 * one of four row layouts, and taps go to a SearchAdapterListener. onCreateViewHolder maps the
 * type number to a holder subclass. onBindViewHolder hands the wrapper at that position to the
 * holder's bind, which copies the wrapped Search's title, image and color into its views. Country
 * and tag rows keep the last bound wrapper so a later click can pass its Search on, while the
 * around-you row reports clicks with no data.
 */
package com.alvevo.lib.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.entity.Search
import com.alvevo.lib.entity.SearchItemWrapper
import com.alvevo.lib.util.getCountryNameByCodeMaterial

import de.hdodenhof.circleimageview.CircleImageView

class SearchAdapterMaterial(private val context: Context, private val searchItems: List<SearchItemWrapper>, private val listener: SearchAdapterListener) : RecyclerView.Adapter<SearchAdapterMaterial.ViewHolder>() {

    /**
     * Callbacks for row taps; country and tag taps carry the bound row's Search, which may be
     * null, while the around-you tap carries nothing.
     */
    interface SearchAdapterListener {

        fun onCountryClicked(search: Search?)
        fun onAroundYouClicked()
        fun onTagClicked(search: Search?)

    }

    /**
     * The wrapper's own viewType picks the layout, so its values must match the cases handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = searchItems[position].viewType

    override fun getItemCount(): Int = searchItems.size

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Type 0 is a header, 1 a country card, 2 a tag and 3 the around-you card; any other
        // number falls back to the header layout rather than failing.
        return when (type) {
            0 ->
                HeaderItemViewHolder(
                        inflater.inflate(R.layout.view_group_item_search_header, parent, false)
                )
            1 ->
                SearchItemViewHolder(
                        inflater.inflate(R.layout.view_group_item_search, parent, false)
                )
            2 ->
                SearchItemTagViewHolder(
                        inflater.inflate(R.layout.view_group_item_search_tag_material, parent, false)
                )
            3 ->
                SearchAroundYouViewHolder(
                        inflater.inflate(R.layout.view_group_around_you_search, parent, false)
                )
            else -> HeaderItemViewHolder(
                            inflater.inflate(R.layout.view_group_item_search_header, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(searchItems[position])
    }

    /**
     * Shared base so onBindViewHolder can call bind without knowing which row kind it holds; being
     * inner lets each subclass reach listener.
     */
    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal abstract fun bind(item: SearchItemWrapper)
    }

    inner class HeaderItemViewHolder(itemView: View) : ViewHolder(itemView) {
        internal val headerTextView: TextView = itemView.findViewById(R.id.header_text_view)

        override fun bind(item: SearchItemWrapper) {

            // A null search or title leaves the header text empty.
            headerTextView.text = item.search?.titleImpl
        }
    }

    internal inner class SearchItemViewHolder(view: View) : ViewHolder(view), View.OnClickListener {
        /**
         * Set on every bind and read by onClick, so a click sends whatever wrapper this recycled
         * holder last showed; bind must run before any click.
         */
        private lateinit var item: SearchItemWrapper
        private val cardView: CardView = view.findViewById(R.id.card_view)
        private val countryImageView: CircleImageView = view.findViewById(R.id.country_image_view)
        private val countryTextView: TextView = view.findViewById(R.id.country_text_view)

        init {
            // Only the card view is clickable here, not the whole row.
            cardView.setOnClickListener(this)
        }

        override fun bind(item: SearchItemWrapper) {
            this.item = item

            item.search?.imageImpl?.let { countryImageView.setImageResource(it) }

            // If either the search or its title is null the text becomes null; otherwise the title
            // is passed through getCountryNameByCodeMaterial and that result is displayed.
            val countryName = if (item.search != null && item.search?.titleImpl != null)
                item.search?.titleImpl?.let { it.getCountryNameByCodeMaterial() }
            else
                null
            countryTextView.text = countryName

            item.search?.colorImpl?.let { cardView.setCardBackgroundColor(it) }
        }

        override fun onClick(v: View) {
            listener.onCountryClicked(item.search)
        }
    }

    internal inner class SearchAroundYouViewHolder(view: View) : ViewHolder(view), View.OnClickListener {
        private val cardView: CardView = itemView.findViewById(R.id.card_view)
        private val countryTextView: TextView = itemView.findViewById(R.id.country_text_view)
        private val aroundYouImageView: ImageView = itemView.findViewById(R.id.around_you_image_view)

        init {
            cardView.setOnClickListener(this)
        }

        override fun bind(item: SearchItemWrapper) {

            countryTextView.text = item.search?.titleImpl
            item.search?.colorImpl?.let { cardView.setCardBackgroundColor(it) }
            item.search?.imageImpl?.let {aroundYouImageView.setImageResource(it)  }
        }

        override fun onClick(v: View) {
            // No item is stored in this holder, so the listener learns only that this row was
            // tapped.
            listener.onAroundYouClicked()
        }
    }

    internal inner class SearchItemTagViewHolder(view: View) : ViewHolder(view), View.OnClickListener {
        private lateinit var item: SearchItemWrapper
        internal val tag: TextView = view.findViewById(R.id.txtTag)

        init {
            // Unlike the country card, the whole row view receives the click.
            itemView.setOnClickListener(this)
        }

        override fun bind(item: SearchItemWrapper) {
            this.item = item
            tag.text = item.search?.titleImpl

        }

        override fun onClick(view: View) {
            listener.onTagClicked(item.search)
        }
    }


}
