/*
 * Holds a decoded GifDrawable as an engine resource. get returns the drawable, recycle stops its
 * animation, and getSize reports zero. initialize prepares the first frame's bitmap for drawing
 * when that frame is a BitmapDrawable.
 */
package com.bumptech.glide.load.resource.gif;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

public final class GifDrawableResource implements Initializable, Resource {

    private final GifDrawable drawable;

    @Override
    public final Object get() {
        return this.drawable;
    }

    public GifDrawableResource(GifDrawable gifDrawable) {
        this.drawable = gifDrawable;
    }

    @Override
    public final Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public final int getSize() {
        return 0;
    }

    @Override
    public final void recycle() {
        this.drawable.stop();
    }

    @Override
    public final void initialize() {
        Drawable drawable = this.drawable.getFrame(0);
        // The instanceof check also skips a null first frame.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        }
    }
}
