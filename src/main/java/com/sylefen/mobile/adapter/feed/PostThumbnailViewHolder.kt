/*
 * Shows a square thumbnail for a post in a grid and passes the bound post to a consumer when the
 * row is clicked. Video posts show the video's thumbnail plus a play icon, and other posts show
 * their image.
 */
package com.sylefen.mobile.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.alvevo.lib.view.custom.SquareWidthFrameLayout
import com.sylefen.mobile.model.post.Post
import com.jet8coin.mobile.R
import io.reactivex.functions.Consumer
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alvevo.lib.manager.ImageManager

class PostThumbnailViewHolder private constructor(view: View, private val clickConsumer: Consumer<Post>) :
        RecyclerView.ViewHolder(view), View.OnClickListener {

    val thumbnail: ImageView = view.findViewById(R.id.post_thumbnail)
    val playIcon: ImageView = view.findViewById(R.id.play_icon)
    val contentWrapper: SquareWidthFrameLayout = view.findViewById(R.id.content_creation_wrapper_lib)
    /**
     * Null until bind, and a click that comes before bind reports nothing.
     */
    var post: Post? = null

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * The listener is set only on itemView, so this reports a click only when itemView itself
     * carries the content_creation_wrapper_lib id.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.content_creation_wrapper_lib) {
            post?.let { clickConsumer.accept(it) }
        }
    }

    /**
     * Shows the post's image, or its video's thumbnail with the play icon.
     */
    fun bind(post: Post) {
        this.post = post
        val video = post.video
        ImageManager.loadPost(itemView.context, if (video != null) video.thumbnail else post.image, thumbnail)
        // Visibility is set on every bind, so a recycled row that moves from a video to a photo
        // hides the icon again.
        playIcon.visibility = if (video != null) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Inflated against the parent with attachToRoot false, so the layout params come from the
         * parent while the RecyclerView does the attaching.
         */
        fun create(parent: ViewGroup, clickConsumer: Consumer<Post>) =
                PostThumbnailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_group_post_thumbnail, parent, false), clickConsumer)
    }
}
