package com.talbedor.sdk.image;

import android.net.Uri;

import com.bumptech.glide.i.b_2;

final class UriLoadListener implements b_2<Uri, com.bumptech.glide.load.resource.a.b_2> {

    /**
     * Used by loadFileImage. Callback must be non-null, since both handlers call it unchecked.
     */
    private GlideImageLoader.LoadCallback callback;

    UriLoadListener(final GlideImageLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean ˋ() {
        callback.onSuccess();
        return false;
    }

    @Override
    public boolean ॱ(Exception arg0) {
        callback.onError(arg0);
        return false;
    }

}
