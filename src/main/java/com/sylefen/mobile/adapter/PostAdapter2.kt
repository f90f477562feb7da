/*
 * Shows a fixed list of posts as discovery items. Each holder is inflated from one layout and
 * shares one click listener, and binding stores the post on the holder and then loads its image or
 * video thumbnail through ImageManager.
 */
package com.sylefen.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvevo.lib.manager.ImageManager
import com.sylefen.mobile.adapter.feed.DiscoveryPostViewHolder
import com.sylefen.mobile.model.post.Post
import com.jet8coin.mobile.R

/**
 * The list is held by reference and getItemCount reads its size on every call, so any change to it
 * needs a matching notify call on the adapter.
 */
class PostAdapter2(private val posts: List<Post>,
                   private val listener: DiscoveryPostViewHolder.OnPostClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DiscoveryPostViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.view_discovery_adapter_post_item, parent, false), listener)
    }

    /**
     * There is only one view type, so every holder made by onCreateViewHolder is a
     * DiscoveryPostViewHolder and the cast matches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feedPostViewHolder = holder as DiscoveryPostViewHolder
        val post = posts[position]
        feedPostViewHolder.post = post

        //  load post image

        val context = feedPostViewHolder.itemView.context
        // When type is "image", image is loaded. Any other value loads the video's thumbnail, and
        // uri is null if there is no video.
        val uri = if (post.type == "image")
            post.image
        else
            post.video?.thumbnail

        ImageManager.load(context, uri, feedPostViewHolder.postImage)
    }

    override fun getItemCount(): Int {
        return posts.size
    }
}
