/*
 * Decodes an animated PNG stream into a GifDrawable wrapped in a GifDrawableResource, and claims
 * to handle every input. The decode entry casts its argument to InputStream, ignores the sizes and
 * options, and runs a stream parser whose chunk callbacks feed an animation builder. One decode
 * context, built at construction over the pooled bitmap provider, is reused by every decode and
 * released in the finally block after each one.
 */
package com.bumptech.glide.load.resource.gif;

import android.content.Context;

import anim.png.core.decode.AnimationBuilder;
import anim.png.core.error.PngFormatException;
import anim.png.core.frame.provider.FrameDecodeContext;
import anim.png.core.io.ChunkCallback;
import anim.png.core.io.PngStreamParser;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.IOException;
import java.io.InputStream;

public final class GifDrawableDecoder implements ResourceDecoder {

    final FrameDecodeContext decodeContext;
    final GifBitmapProvider bitmapProvider;

    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        return decodeStream((InputStream) obj);
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        return true;
    }

    public GifDrawableDecoder(Context context, BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapProvider = new GifBitmapProvider(bitmapPool, arrayPool);
        this.decodeContext = new FrameDecodeContext(context, this.bitmapProvider);
    }

    private Resource<GifDrawable> decodeStream(InputStream inputStream) throws IOException {
        AnimationBuilder builder = new AnimationBuilder<>(this.decodeContext);
        try {
            // The parser's result is cast to GifDrawable, so the builder must produce one. A
            // PngFormatException is printed and turned into a null result instead of being thrown.
            return new GifDrawableResource((GifDrawable) PngStreamParser.parse(inputStream, new ChunkCallback<>(builder)));
        } catch (PngFormatException e) {
            e.printStackTrace();
            return null;
        } finally {
            this.decodeContext.release();
        }
    }
}
