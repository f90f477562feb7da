/*
 * Shows a paged, mixed feed of image posts, video posts and upload tasks, each wrapped in a
 * FeedWrapper that carries its view type. wrapFeed chooses the type from the wrapped object, and
 * getContentViewType reads it back. onCreateContent uses that type to pick the holder, and
 * onBindContent casts the wrapped feed to what that holder expects. While the adapter is attached
 * to a RecyclerView, the same feedList object is registered with FeedPreloader and removed again
 * on detach. The class is open so subclasses can add types by overriding wrapFeed, onCreateContent
 * and onBindContent and deferring to these methods for the rest.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvevo.lib.adapter.base.PagingAdapter
import com.alvevo.lib.core.publisher.UploadTask
import com.alvevo.lib.entity.FeedImpl
import com.alvevo.lib.entity.FeedWrapper
import com.alvevo.lib.util.function.Cleanable
import com.sylefen.mobile.adapter.feed.PhotoPostViewHolder
import com.sylefen.mobile.adapter.feed.VideoPostViewHolder
import com.sylefen.mobile.video.preload.FeedPreloader
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.publish.PublishMetadata
import com.jet8coin.mobile.R

open class MultiFeedAdapter(

        private val feedList: List<FeedWrapper>,
        pagination: PagingAdapter.Pagination

) : PagingAdapter<FeedWrapper>(false, false, feedList, pagination) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The preloader receives the same list object that backs the adapter.
        FeedPreloader.attachPreloader(recyclerView, feedList)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        FeedPreloader.detachPreloader(recyclerView)
    }

    override fun onCreateHeader(parent: ViewGroup): RecyclerView.ViewHolder {
        // donot needed header for this app
        throw IllegalStateException("No header")
    }

    override fun onBindHeader(holder: RecyclerView.ViewHolder) {
        // No header bind logic
    }

    override fun onCreateContent(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Post holders are created with true as the second argument, the same flag PostAdapter
            // passes as compact.
            TYPE_POST_IMAGE -> PhotoPostViewHolder.create(parent, true)
            TYPE_POST_VIDEO -> VideoPostViewHolder.create(parent, true)
            TYPE_UPLOAD_ITEM -> {
                UploadAdapter.UploadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.upload_item_view, parent, false))
            }
            else -> {
                // Unrecognised types, including 0 from wrapFeed, fall back to a photo holder.
                PhotoPostViewHolder.create(parent, true)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Any holder implementing Cleanable is cleaned when it is recycled, whatever its concrete
        // class.
        if (holder is Cleanable) {
            holder.clean()
        }
    }


    override fun onBindContent(holder: RecyclerView.ViewHolder, position: Int) {
        var item: FeedImpl?
        when (holder) {
            is VideoPostViewHolder -> {
                item = getItem(position).getFeed()
                holder.bind(item as Post)
            }
            is PhotoPostViewHolder -> {
                item = getItem(position).getFeed()
                holder.bind(item as Post)
            }
            is UploadAdapter.UploadViewHolder -> {
                // Upload rows read the wrapper straight from feedList; a null feed leaves the row
                // unbound.
                item = feedList[position].getFeed()
                item?.let {
                    // The type argument of this cast is not checked at runtime, so upload rows
                    // assume their tasks carry PublishMetadata.
                    @Suppress("UNCHECKED_CAST")
                    holder.bind(it as UploadTask<PublishMetadata>)
                }
            }
        }
    }

    /**
     * The type is the one stored when the item was wrapped; the item itself is not inspected again
     * here.
     */
    override fun getContentViewType(position: Int) = feedList[position].viewType

    /**
     * Produces one wrapper per feed in input order, and an empty list gives an empty result; it
     * calls the overridable wrapFeed, so subclasses change how every element is typed.
     */
    fun wrapFeeds(list: List<FeedImpl>): List<FeedWrapper> {
        return ArrayList<FeedWrapper>().apply {
            list.forEach {
                add(wrapFeed(it))
            }
        }
    }

    open fun wrapFeed(feed: FeedImpl): FeedWrapper {
        // Anything that is neither a Post nor an UploadTask keeps type 0.
        var type = 0

        when (feed) {
            is Post -> {
                // Only a post whose type equals PostAdapter.TYPE_IMAGE ("image") becomes an image
                // row (1); any other value, such as "video", gives 2.
                type = if (feed.type == PostAdapter.TYPE_IMAGE) TYPE_POST_IMAGE else TYPE_POST_VIDEO
            }
            is UploadTask<*> -> {
                type = TYPE_UPLOAD_ITEM
            }
        }
        return FeedWrapper(type, feed)
    }

    companion object {
        /**
         * SearchAdapterMaterialNew uses 4 to 7 for its own rows, so these values must stay
         * distinct from those.
         */
        const val TYPE_POST_IMAGE = 1
        const val TYPE_POST_VIDEO = 2
        const val TYPE_UPLOAD_ITEM = 3
    }

}
