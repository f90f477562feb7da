/*
 * Extends the mixed feed adapter for search results by adding rows for users to follow, tags,
 * section headers and around-you entries. wrapFeed gives Entries, User and SearchHeader items the
 * new view types and passes everything else to MultiFeedAdapter, so posts and uploads keep their
 * original types. onCreateContent and onBindContent follow the same pattern: they handle the four
 * new types here and fall back to the parent for all others. The constructor's listeners are
 * passed into the holders they belong to. Around-you rows use an inner holder that reports card
 * clicks to the country listener.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alvevo.lib.adapter.base.PagingAdapter
import com.alvevo.lib.entity.FeedImpl
import com.alvevo.lib.entity.FeedWrapper
import com.alvevo.lib.entity.UserImpl
import com.alvevo.lib.view.modelview.FollowViewGroup
import com.sylefen.mobile.adapter.feed.DiscoveryCountryViewHolder
import com.sylefen.mobile.adapter.feed.FollowViewHolder
import com.sylefen.mobile.adapter.feed.SearchHeaderViewHolder
import com.sylefen.mobile.adapter.feed.TagViewHolder
import com.sylefen.mobile.entity.Entries
import com.sylefen.mobile.model.SearchHeader
import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.rest.app.respone.Discovery
import com.jet8coin.mobile.R

/**
 * The owner and the listeners are held for the adapter's lifetime and shared by every holder of
 * the matching type.
 */
@Suppress("PrivatePropertyName", "PropertyName")
class SearchAdapterMaterialNew(
    itemList: List<FeedWrapper>,
    pagination: PagingAdapter.Pagination,
    private val owner: User,
    private val followListener: FollowViewGroup.FollowViewGroupListener,
    private val tagListener: TagViewHolder.OnTagListener,
    private val clickListener: SearchHeaderViewHolder.OnSeeAllListener,
    private val countryClickListener: DiscoveryCountryViewHolder.OnCountryClickListener
) : MultiFeedAdapter(itemList, pagination) {

    override fun wrapFeed(feed: FeedImpl): FeedWrapper {

        val type = when (feed) {
            // intercepts the tag wrapper
            is Entries -> {
                // Entries whose type string equals "7" become around-you cards (view type 7);
                // every other entry becomes a tag row (5).
                if (feed.type == TYPE_AROUND_YOU) TYPE_ACTIVITY_AROUND_YOU else TYPE_ACTIVITY_TAG
            }
            // intercepts the following wrapper
            is User -> TYPE_ACTIVITY_FOLLOWING
            // intercepts the header wrapper
            is SearchHeader -> TYPE_ACTIVITY_HEADER
            else -> return super.wrapFeed(feed)
        }

        return FeedWrapper(type, feed)
    }

    override fun onCreateContent(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stays null for types not handled here, so the parent can create those holders.
        var holder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)

        when (viewType) {
            // generate intercepted follow view holders
            TYPE_ACTIVITY_FOLLOWING -> holder = FollowViewHolder(
                owner as UserImpl,
                FollowViewGroup(parent.context),
                followListener
            )
            // generate intercepted tag view holder
            TYPE_ACTIVITY_TAG -> {
                val tagView = inflater.inflate(R.layout.view_group_item_search_tag_material, parent, false)
                holder = TagViewHolder(tagView, tagListener)
            }

            TYPE_ACTIVITY_HEADER -> {
                val headerView = inflater.inflate(R.layout.item_search_header, parent, false)
                holder = SearchHeaderViewHolder(headerView, clickListener)
            }

            TYPE_ACTIVITY_AROUND_YOU -> {
                val discoveryCountry =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_group_around_you_search, parent, false)

                holder = AroundYouViewHolder(
                    discoveryCountry,
                    countryClickListener
                )
            }
        }

        // Posts, uploads and unknown types are delegated to MultiFeedAdapter.
        return holder ?: super.onCreateContent(parent, viewType)
    }

    override fun onBindContent(holder: RecyclerView.ViewHolder, position: Int) {

        // getFeed may return null; in that case nothing is bound, not even by the parent.
        val item = getItem(position).getFeed()

        // Bind only when the feed is present
        if (null != item) {
            when (holder) {
                is FollowViewHolder -> holder.bind(item)
                is TagViewHolder -> holder.bind(item)
                is SearchHeaderViewHolder -> holder.bind(item)
                is AroundYouViewHolder -> {
                    // Only Entries reach this holder, because wrapFeed assigns type 7 to Entries
                    // alone.
                    val entries = item as Entries
                    holder.entries = entries
                    holder.countryTextView.text = entries.titleImpl
                    holder.cardView.setCardBackgroundColor(entries.colorImpl)
                    holder.aroundYouImageView.setImageResource(entries.imageImpl)
                }
                else -> super.onBindContent(holder, position)
            }
        }
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter; its entries field is filled
     * by onBindContent rather than by the constructor.
     */
    inner class AroundYouViewHolder(view: View, private val countryClickListener:
    DiscoveryCountryViewHolder.OnCountryClickListener) :
        RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Null until the first bind, then replaced on each bind, so a reused holder's clicks refer
         * to its current entry.
         */
        internal var entries: Entries? = null
        internal val cardView: CardView = view.findViewById(R.id.card_view)
        internal val countryTextView: TextView = view.findViewById(R.id.country_text_view)
        internal val aroundYouImageView: ImageView = view.findViewById(R.id.around_you_image_view)

        init {
            // The listener is attached once at creation, and onClick reads entries only when the
            // card is clicked.
            cardView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Clicks are ignored until the entry has both a code and an endpoint; !! is needed
            // because entries is a mutable property that smart casts cannot narrow.
            if (entries != null && null != entries!!.code && null != entries!!.endpointImpl)
                countryClickListener.onCountryClick(
                    Discovery.GenericItem(
                        entries!!.code!!,
                        entries!!.endpointImpl
                    )
                )
        }

    }

    companion object {

        /**
         * These continue after MultiFeedAdapter's 1 to 3, so both sets of types can share one
         * adapter.
         */
        private const val TYPE_ACTIVITY_TAG = 5
        private const val TYPE_ACTIVITY_AROUND_YOU = 7
        private const val TYPE_ACTIVITY_FOLLOWING = 4
        private const val TYPE_ACTIVITY_HEADER = 6
        /**
         * A string compared with Entries.type, separate from the int view type that uses the same
         * digit.
         */
        private const val TYPE_AROUND_YOU = "7"
    }
}
