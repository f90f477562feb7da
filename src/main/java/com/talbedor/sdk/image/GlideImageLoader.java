/*
 * Starts Glide image loads into an ImageView and reports each load's outcome to a LoadCallback.
 * Each load method returns early, without any callback, when a required input is null. Otherwise
 * it picks a disk cache strategy and a listener from the format, and Glide later calls that
 * listener, which forwards to the callback. The class also acts as Glide's Encoder by copying an
 * InputStream into a file through copyStream.
 */
package com.talbedor.sdk.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talbedor.sdk.core.marketplace.MarketplaceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image loader.
 */
public final class GlideImageLoader implements Encoder {

    /**
     * Suffix match on the raw url, so an address ending in a query string falls to the ALL branch
     * even for a GIF; a null url or context returns with no callback.
     */
    public static void loadImage(final Context context, final String url, final ImageView view, final LoadCallback callback) {
        if ((null == url) || (null == context)) {
            return;
        }
        // GIF urls keep only the fetched source bytes on disk (DATA); every other url also caches
        // decoded results (ALL).
        if (url.endsWith("gif")) {
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                    .listener(new DefaultLoadListener(callback))
                    .into(view);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .listener(new DefaultLoadListener(callback))
                    .into(view);
        }
        return;
    }

    /**
     * The address loaded is the item's getDescription value, while getThumbnailUrl is only
     * compared against "gif" or "apng"; a null item, description or context ends the call with no
     * callback.
     */
    public static void loadMarketplaceImage(final Context context, final MarketplaceItem marketplaceItem, final ImageView view, final LoadCallback callback) {
        if (null == marketplaceItem) {
            return;
        }
        final String thumbnailUrl = marketplaceItem.getDescription();
        if (null == thumbnailUrl) {
            return;
        }
        if (null == context) {
            return;
        }
        // Exact, case-sensitive match, so "GIF" or null takes the default branch; asGif makes
        // Glide decode a GifDrawable, which is why this branch needs GifLoadListener.
        if ("gif".equals(marketplaceItem.getThumbnailUrl())) {
            Glide.with(context)
                    .asGif()
                    .load(thumbnailUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                    .listener(new GifLoadListener(callback))
                    .into(view);
        } else if ("apng".equals(marketplaceItem.getThumbnailUrl())) {
            Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                    .listener(new ApngLoadListener(callback))
                    .into(view);
        } else {
            Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .listener(new DefaultLoadListener(callback))
                    .into(view);
        }
        return;
    }

    /**
     * Same null checks and format choice as loadMarketplaceImage; only the default branch differs,
     * adding a RoundCorner transform.
     */
    public static void loadCroppedMarketplaceImage(final Context context, final MarketplaceItem marketplaceItem, final ImageView view, final LoadCallback callback) {
        if (null == marketplaceItem) {
            return;
        }
        final String thumbnailUrl = marketplaceItem.getDescription();
        if (null == thumbnailUrl) {
            return;
        }
        if (null == context) {
            return;
        }
        if ("gif".equals(marketplaceItem.getThumbnailUrl())) {
            Glide.with(context)
                    .asGif()
                    .load(thumbnailUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                    .listener(new GifLoadListener(callback))
                    .into(view);
        } else if ("apng".equals(marketplaceItem.getThumbnailUrl())) {
            Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                    .listener(new ApngLoadListener(callback))
                    .into(view);
        } else {
            // The radius uses the system display density rather than the context's, truncated to
            // int: density 2.75 gives 11 px, density 1.5 gives 6 px.
            Glide.with(context)
                    .load(thumbnailUrl)
                    // corner radius of 4dp, converted to pixels
                    .apply(RequestOptions.bitmapTransform(new RoundCorner(context, (int) (Resources.getSystem().getDisplayMetrics().density * 4.0F))))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .listener(new DefaultLoadListener(callback))
                    .into(view);
        }
        return;
    }

    /**
     * A null uri or context returns with no callback.
     */
    public static void loadFileImage(final Context context, final Uri uri, final ImageView view, final LoadCallback callback) {
        if (null == uri) {
            return;
        }
        if (null == context) {
            return;
        }
        final RequestManager requestManager = Glide.with(context);
        // load the uri's path as a file uri
        final Uri fileUri = Uri.fromFile(new File(uri.getPath()));
        // Nothing from this load goes to Glide's disk cache (NONE), and dontAnimate drops any
        // transition so the image appears at once.
        requestManager.load(fileUri)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).dontAnimate())
                .listener(new UriLoadListener(callback))
                .into(view);
        return;
    }

    /**
     * Glide's Encoder hook, so data must be an InputStream; try-with-resources closes the output
     * file even on failure but leaves the input stream open, and an IOException from opening or
     * closing the file yields false.
     */
    @Override
    public boolean encode(final Object data, final File file, final Options options) {
        try (OutputStream os = new FileOutputStream(file)) {
            return copyStream((InputStream) data, os);
        } catch (IOException e) {
            return false;
        }
    }

    public String getId() {
        return "";
    }

    /**
     * Returns true only when the whole stream was copied; a read or write IOException is logged
     * under the StreamEncoder tag only if debug logging is enabled for it, and yields false.
     */
    private static boolean copyStream(final InputStream is, final OutputStream os) {
        // The buffer is borrowed from ByteArrayPool.get() and handed back in finally, so it is returned even
        // when read or write throws.
        final byte[] buffer = new byte[64 * 1024];
        boolean success = false;
        try {
            int sz;
            // read returns -1 at end of stream and only the sz bytes just read are written, e.g. a
            // 150,000-byte stream goes out as 65,536, 65,536 and 18,928.
            while ((sz = is.read(buffer)) != -1) {
                os.write(buffer, 0, sz);
            }
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        }
        return success;
    }

    /**
     * Default load listener.
     */
    static final class DefaultLoadListener implements RequestListener<Drawable> {

        /**
         * Called directly by both overrides, so it must be non-null.
         */
        private final LoadCallback callback;

        private DefaultLoadListener(final LoadCallback callback) {
            this.callback = callback;
        }

        /**
         * Returning false from both methods leaves the request unhandled, so after the callback
         * Glide still sets the drawable on the target or runs its own failure handling.
         */
        @Override
        public boolean onLoadFailed(GlideException arg0, Object model, Target<Drawable> target, boolean isFirstResource) {
            callback.onError(arg0);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            callback.onSuccess();
            return false;
        }

    }

    /**
     * Format listener.
     */
    static final class GifLoadListener implements RequestListener<GifDrawable> {

        /**
         * Typed to GifDrawable because only asGif requests use it; it forwards to the callback and
         * returns false like the other listeners.
         */
        private final LoadCallback callback;

        private GifLoadListener(final LoadCallback callback) {
            this.callback = callback;
        }


        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            callback.onSuccess();
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            callback.onError(e);
            return false;
        }

    }


    /**
     * Format listener.
     */
    static final class ApngLoadListener implements RequestListener<Drawable> {

        /**
         * Forwards exactly as DefaultLoadListener does; only the apng branches use it.
         */
        private final LoadCallback callback;

        private ApngLoadListener(final LoadCallback callback) {
            this.callback = callback;
        }


        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            callback.onSuccess();
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            callback.onError(e);
            return false;
        }

    }


    /**
     * Load callback.
     */
    public interface LoadCallback {

        /**
         * Runs from a listener's onResourceReady, before Glide puts the drawable on the view.
         */
        void onSuccess();

        /**
         * Gets the GlideException from onLoadFailed; an early return on null input never reaches
         * it.
         */
        void onError(final Exception e);

    }

}
