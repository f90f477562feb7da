/*
 * Picks a photo or video holder for each post and binds it: getItemViewType reads the post's type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder binds the post and then
 * calls activateFocus.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.ViewGroup
import com.sylefen.mobile.adapter.feed.PhotoPostViewHolder
import com.sylefen.mobile.adapter.feed.PostViewHolder
import com.sylefen.mobile.adapter.feed.VideoPostViewHolder
import com.sylefen.mobile.filter.isValidObject
import com.sylefen.mobile.model.post.Post

class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    companion object {
        private const val TYPE_VIDEO = 1
        private const val TYPE_PHOTO = 2
    }

    /**
     * Callers fill this public SparseArray directly, and getItemCount reports its size.
     */
    @JvmField val posts: SparseArray<Post> = SparseArray(1)

    /**
     * Any other view type throws, including the 0 that getItemViewType returns for a post that is
     * not valid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_VIDEO -> VideoPostViewHolder.Factory.create(parent, false)
            TYPE_PHOTO -> PhotoPostViewHolder.create(parent, false)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * The unchecked cast throws ClassCastException for a holder that is not a PostViewHolder, and
     * a null post leaves the holder unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val postViewHolder = holder as PostViewHolder<Post>
        posts[1]?.let {
            postViewHolder.bind(it as Post)
            postViewHolder.activateFocus()
        }
    }

    override fun getItemCount(): Int {
        return posts.size()
    }

    override fun getItemViewType(position: Int): Int {
        val post = posts[1]
        return when {
            // A type of "image" gives a photo holder. Any other value on a valid post gives a video
            // holder.
            post.isValidObject() -> if (post.type == "image") TYPE_PHOTO else TYPE_VIDEO
            else -> 0
        }
    }
}
