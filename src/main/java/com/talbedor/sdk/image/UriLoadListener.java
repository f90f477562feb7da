/*
 * Forwards a Drawable load's success or failure to a GlideImageLoader.LoadCallback for
 * loadFileImage's file requests; both methods return false so Glide still finishes or fails the
 * target as usual.
 */
package com.talbedor.sdk.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class UriLoadListener implements RequestListener<Drawable> {

    /**
     * Set once in the constructor and called without a null check.
     */
    private GlideImageLoader.LoadCallback callback;

    UriLoadListener(final GlideImageLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.onSuccess();
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException arg0, Object model, Target<Drawable> target, boolean isFirstResource) {
        callback.onError(arg0);
        return false;
    }

}
