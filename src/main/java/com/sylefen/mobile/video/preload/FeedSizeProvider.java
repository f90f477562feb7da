/*
 * Asks Glide to preload every feed item at its original size, since Integer.MIN_VALUE in both
 * dimensions is Glide's Target.SIZE_ORIGINAL.
 */
package com.sylefen.mobile.video.preload;

import com.bumptech.glide.ListPreloader;
import com.alvevo.lib.entity.Feed;

public final class FeedSizeProvider<T extends Feed> implements ListPreloader.PreloadSizeProvider<T> {

    @Override
    public final int[] getPreloadSize(T item, int adapterPosition, int perItemPosition) {
        return new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};
    }
}
