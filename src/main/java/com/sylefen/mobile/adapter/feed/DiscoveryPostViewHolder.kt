/*
 * Holds a discovery post thumbnail and reports taps to an OnPostClickListener with the post's id.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.sylefen.mobile.model.post.Post
import com.jet8coin.mobile.R

class DiscoveryPostViewHolder(itemView: View, private val delegate: OnPostClickListener) : RecyclerView.ViewHolder(itemView) {

    var post: Post? = null
    val postImage: ImageView = itemView.findViewById(R.id.ivDiscoveryPostImg)

    init {
        // A tap is dropped when post is unassigned or its id is null, so the listener only ever
        // receives a non-null id.
        itemView.setOnClickListener {
            post?.let {
                post ->
                post.id?.let{
                    delegate.onPostClick(it)
                }
            }
        }
    }

    interface OnPostClickListener {
        fun onPostClick(postId: String)
    }
}
