package com.sylefen.mobile.video.preload;

import com.bumptech.glide.h_2;
import com.alvevo.lib.entity.Feed;

public final class FeedSizeProvider<T extends Feed> implements h_2.b_2<T> {

    @Override
    public final int[] a() {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so preloads request the original
        // size.
        return new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};
    }
}
