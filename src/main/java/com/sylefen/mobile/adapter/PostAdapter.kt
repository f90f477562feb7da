/*
 * Shows a paged list of posts as photo or video rows, with no header and an optional footer
 * controlled by hasFooter. getContentViewType checks each post's validity and its type string to
 * choose a view type. onCreateContent builds the matching holder with the compact flag, and
 * onBindContent binds the post to it. While the adapter is attached to a RecyclerView, its backing
 * list is registered with FeedPreloader.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.alvevo.lib.adapter.base.PagingAdapter
import com.alvevo.lib.util.function.Cleanable
import com.sylefen.mobile.adapter.feed.PhotoPostViewHolder
import com.sylefen.mobile.adapter.feed.VideoPostViewHolder
import com.sylefen.mobile.filter.isValidObject
import com.sylefen.mobile.video.preload.FeedPreloader
import com.sylefen.mobile.model.post.Post

class PostAdapter @JvmOverloads constructor(
        private val items: List<Post>,
        pagination: PagingAdapter.Pagination,
        hasFooter: Boolean = false,
        private val compact: Boolean) : PagingAdapter<Post>(false, hasFooter, items, pagination) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        FeedPreloader.attachPreloader(recyclerView, items)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        FeedPreloader.detachPreloader(recyclerView)
    }

    override fun onCreateContent(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_POST_VIDEO -> VideoPostViewHolder.create(parent, compact)
            TYPE_POST_IMAGE -> PhotoPostViewHolder.create(parent, compact)
            else -> {
                // Invalid posts (type 0) still get a photo holder, and onBindContent binds the
                // post to it like any other.
                PhotoPostViewHolder.create(parent, compact)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is Cleanable) {
            holder.clean()
        }
    }

    override fun onCreateHeader(parent: ViewGroup): RecyclerView.ViewHolder {
        // donot need header for this app
        throw IllegalStateException("No header")
    }

    override fun onBindHeader(holder: RecyclerView.ViewHolder) {
        // No header bind logic
    }

    override fun onBindContent(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two post holder classes are bound here; other holders are left untouched.
        when (holder) {
            is VideoPostViewHolder -> holder.bind(getItem(position))
            is PhotoPostViewHolder -> holder.bind(getItem(position))
        }
    }

    override fun getContentViewType(position: Int): Int {
        val item = getItem(position)
        // These numbers differ from MultiFeedAdapter, where 1 is image and 2 is video; these
        // private constants only need to agree within this class. For example, a valid "image"
        // post yields 2, a valid "video" post yields 1, and an invalid post yields 0.
        return when {
            // 0 unknown, 1 video, 2 image
            item.isValidObject() -> if (item.type == TYPE_IMAGE) TYPE_POST_IMAGE else TYPE_POST_VIDEO
            else -> TYPE_UNKNOWN
        }
    }

    companion object {
        /**
         * Public because MultiFeedAdapter compares post types against it as well.
         */
        const val TYPE_IMAGE = "image"

        private const val TYPE_UNKNOWN: Int = 0
        private const val TYPE_POST_VIDEO: Int = 1
        private const val TYPE_POST_IMAGE: Int = 2
    }
}
