/*
 * Wraps a non-null Android Drawable as a decoded resource. copy hands back a fresh Drawable built
 * from the wrapped one's constant state, not the wrapped instance itself.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.decoded.DecodedResource;

public abstract class DrawableResource<T extends Drawable> implements DecodedResource {

    protected final T drawable;

    @Override
    public final Object copy() {
        return this.drawable.getConstantState().newDrawable();
    }

    public DrawableResource(T t) {
        if (t == null) {
            throw new NullPointerException("Drawable must not be null!");
        }
        this.drawable = t;
    }
}
