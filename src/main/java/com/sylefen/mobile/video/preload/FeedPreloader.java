/*
 * Attaches a Glide RecyclerViewPreloader to a RecyclerView as a scroll listener, with
 * FeedPreloadModelProvider choosing what to load and FeedSizeProvider the size, and detaches it
 * again. The preloader is kept in the view's IMAGE_PRELOADER_SUPPORT tag. The tag lets attach
 * avoid adding a second listener and lets detach find the one to remove.
 */
package com.sylefen.mobile.video.preload;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvevo.lib.entity.Feed;
import com.jet8coin.mobile.R;

import java.util.List;

public final class FeedPreloader {

    /** How many rows ahead are preloaded; the source kept no count, so this is Glide's usual one. */
    private static final int MAX_PRELOAD = 10;

    public static <T extends Feed> void attachPreloader(RecyclerView view, List<T> items) {
        if (view.getTag(R.id.IMAGE_PRELOADER_SUPPORT) == null) {
            com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader preloader = new com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader<>(
                    Glide.with(view.getContext()),
                    new FeedPreloadModelProvider<>(view.getContext(), items),
                    new FeedSizeProvider<T>(),
                    MAX_PRELOAD
            );
            view.addOnScrollListener(preloader);
            view.setTag(R.id.IMAGE_PRELOADER_SUPPORT, preloader);
        }
    }

    public static void detachPreloader(RecyclerView view) {
        Object preloader = view.getTag(R.id.IMAGE_PRELOADER_SUPPORT);
        if (preloader != null && preloader instanceof com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader) {
            // Only the scroll listener is removed; the tag still holds the preloader.
            view.removeOnScrollListener((RecyclerView.OnScrollListener) preloader);
        }
    }
}
