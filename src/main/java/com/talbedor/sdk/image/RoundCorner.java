/*
 * Glide transformation that passes the pool, bitmap and radius to
 * TransformationUtils.roundedCorners and ignores the requested output size. equals, hashCode and
 * the disk cache key depend only on the radius, so Glide treats instances with equal radius as the
 * same transformation when caching.
 */
package com.talbedor.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded bitmap by the given radius in pixels.
 */
public final class RoundCorner extends BitmapTransformation {
    private static final byte[] ID = "com.talbedor.sdk.image.RoundCorner".getBytes();
    private final int radius;

    public RoundCorner(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCorner && ((RoundCorner) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // ID.length is fixed, so hashes differ only by radius.
        return ID.length * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // ByteBuffer is big-endian by default, so radius 8 adds the bytes 0, 0, 0, 8 after ID.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
