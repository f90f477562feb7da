/*
 * Gives frame decoding access to shared pools. obtain takes a Bitmap of the requested width,
 * height and config from the bitmap pool, release returns one to that pool, and the array pool is
 * exposed as a public field.
 */
package com.bumptech.glide.load.resource.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class GifBitmapProvider {

    private final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public GifBitmapProvider(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    public final Bitmap obtain(int width, int height, Bitmap.Config config) {
        return this.bitmapPool.get(width, height, config);
    }

    public final void release(Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }
}
