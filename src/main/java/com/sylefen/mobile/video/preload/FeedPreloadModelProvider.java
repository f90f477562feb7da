/*
 * Supplies Glide's list preloader with the feed item at a position and a request for its image: a
 * video post's thumbnail or an image post's image. Anything else, including a video post with no
 * video data, gets a request for an empty string.
 */
package com.sylefen.mobile.video.preload;

import android.content.Context;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.alvevo.lib.GlideApp;
import com.alvevo.lib.entity.Feed;
import com.sylefen.mobile.model.post.Post;

import java.util.Collections;
import java.util.List;

public final class FeedPreloadModelProvider<T extends Feed> implements ListPreloader.PreloadModelProvider {
    private final List<T> items;
    private Context context;

    public FeedPreloadModelProvider(Context context, List<T> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final List<T> getPreloadItems(int position) {
        List items;
        try {
            // Any failure, such as a position outside the list, yields an empty list, so the
            // preloader has nothing to load for that row.
            items = Collections.singletonList(this.items.get(position));
        } catch (Exception e) {
            items = Collections.emptyList();
        }
        return items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final RequestBuilder getPreloadRequestBuilder(Object feed) {

        // Only Post feeds have something to preload, and the type must match "video" or "image"
        // exactly.
        if (((Feed) feed).getFeed() instanceof Post) {
            Post post = (Post) ((Feed) feed).getFeed();
            if (post.getType().equals("video")) {
                if (post.getVideo() != null) {
                    timber.log.Timber.d("Load: %s.", post.getVideo().getThumbnail());
                    return GlideApp.with(context).load(post.getVideo().getThumbnail());
                }
            } else if (post.getType().equals("image")) {
                timber.log.Timber.d("Load: %s.", post.getImage());
                return GlideApp.with(context).load(post.getImage());
            }
        }

        return GlideApp.with(context).load("");
    }
}
