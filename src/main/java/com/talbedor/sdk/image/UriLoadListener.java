package com.talbedor.sdk.image;

import android.net.Uri;

import com.bumptech.glide.request.RequestListener;

final class UriLoadListener implements RequestListener<Uri, com.bumptech.glide.load.resource.drawable.GlideDrawable> {

    /**
     * Used by loadFileImage. Callback must be non-null, since both handlers call it unchecked.
     */
    private GlideImageLoader.LoadCallback callback;

    UriLoadListener(final GlideImageLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady() {
        callback.onSuccess();
        return false;
    }

    @Override
    public boolean onException(Exception arg0) {
        callback.onError(arg0);
        return false;
    }

}
