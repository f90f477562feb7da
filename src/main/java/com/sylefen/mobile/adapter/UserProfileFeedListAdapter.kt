/*
 * Pages a user's posts under a header showing that user. Each post is drawn as a full photo row, a
 * video row or a thumbnail, depending on feedMode and the post type. getContentViewType picks the
 * view type, onCreateContent builds the matching holder, and onBindContent casts it back and binds
 * the post, so these three must stay in step. The header comes from userHeaderFactory and is bound
 * with the current value of userSupplier. While the adapter is attached, FeedPreloader is given
 * the same post list.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.alvevo.lib.adapter.base.PagingAdapter
import com.alvevo.lib.util.function.Cleanable
import com.alvevo.lib.util.function.Supplier
import com.sylefen.mobile.adapter.feed.PhotoPostViewHolder
import com.sylefen.mobile.adapter.feed.PostThumbnailViewHolder
import com.sylefen.mobile.adapter.feed.PostViewHolder
import com.sylefen.mobile.adapter.feed.UserHeaderViewHolder
import com.sylefen.mobile.adapter.feed.UserHeaderViewHolder2
import com.sylefen.mobile.adapter.feed.VideoPostViewHolder
import com.sylefen.mobile.adapter.viewholder.factory.ViewHolderFactory
import com.sylefen.mobile.filter.isValidObject
import com.sylefen.mobile.video.preload.FeedPreloader
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.model.user.User
import io.reactivex.functions.Consumer

class UserProfileFeedListAdapter(
        items: List<Post>,
        pagination: PagingAdapter.Pagination,
        private val userSupplier: Supplier<out User>,
        private val userHeaderFactory: ViewHolderFactory<out PostViewHolder<in User>>,
        private val clickCallback: Consumer<Post>,
        feedMode: Int) : PagingAdapter<Post>(true, true, items, pagination) {

    companion object {
        const val FEED_MODE_STREAM = 448664045

        // content view types
        private const val VIEW_TYPE_PHOTO = -1168197103
        private const val VIEW_TYPE_VIDEO = -268060143
        private const val VIEW_TYPE_THUMBNAIL = 2115947095
    }

    /**
     * The list is kept so it can be handed to FeedPreloader on attach.
     */
    private val items: List<Post> = items
    private var feedMode = FEED_MODE_STREAM

    /**
     * Replaces the FEED_MODE_STREAM default with the mode passed to the constructor.
     */
    init {
        this.feedMode = feedMode
    }

    override fun onCreateHeader(parent: ViewGroup): RecyclerView.ViewHolder {
        return userHeaderFactory.create(parent)
    }

    fun setFeedMode(feedMode: Int) {
        this.feedMode = feedMode
        // A full refresh is needed because every content view type depends on feedMode.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        FeedPreloader.attachPreloader(recyclerView, items)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        FeedPreloader.detachPreloader(recyclerView)
    }

    override fun onCreateContent(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0, which is returned for invalid posts, falls to the else branch and gets a photo
        // holder.
        return when (viewType) {
            VIEW_TYPE_PHOTO -> PhotoPostViewHolder.create(parent, false)
            VIEW_TYPE_VIDEO -> VideoPostViewHolder.Factory.create(parent, false)
            VIEW_TYPE_THUMBNAIL -> PostThumbnailViewHolder.create(parent, clickCallback)
            else -> PhotoPostViewHolder.create(parent, false)
        }
    }

    override fun onBindHeader(holder: RecyclerView.ViewHolder) {
        // UserHeaderViewHolder2 is checked first. A header of any other type is left unbound.
        if (holder is UserHeaderViewHolder2) {
            holder.bind(userSupplier.get())
        } else if (holder is UserHeaderViewHolder) {
            holder.bind(userSupplier.get())
        }
    }

    override fun onBindContent(holder: RecyclerView.ViewHolder, index: Int) {
        // There is no branch for type 0, so a holder created for an invalid post is left unbound.
        when {
            holder.itemViewType == VIEW_TYPE_VIDEO -> (holder as VideoPostViewHolder).bind(getItem(index))
            holder.itemViewType == VIEW_TYPE_PHOTO -> (holder as PhotoPostViewHolder).bind(getItem(index))
            holder.itemViewType == VIEW_TYPE_THUMBNAIL -> (holder as PostThumbnailViewHolder).bind(getItem(index))
        }
    }

    override fun getContentViewType(index: Int): Int {
        val post = getItem(index)
        // In stream mode, an "image" post gets VIEW_TYPE_PHOTO and any other type gets
        // VIEW_TYPE_VIDEO. In any other mode, every valid post is a thumbnail.
        return when {
            !post.isValidObject() -> 0
            feedMode == FEED_MODE_STREAM -> if (post.type == "image") VIEW_TYPE_PHOTO else VIEW_TYPE_VIDEO
            else -> VIEW_TYPE_THUMBNAIL
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only holders that implement Cleanable are cleaned.
        if (holder is Cleanable) {
            holder.clean()
        }
    }

}
