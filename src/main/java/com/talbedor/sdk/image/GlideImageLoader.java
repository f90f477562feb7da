package com.talbedor.sdk.image;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.g.a_2;
import com.bumptech.glide.i.b_2;
import com.bumptech.glide.load.a.h_2;
import com.bumptech.glide.load.p;
import com.bumptech.glide.load.resource.bitmap.v;
import com.bumptech.glide.load.resource.f.d_2;
import com.bumptech.glide.load.resource.h.e_2;
import com.bumptech.glide.q_2;
import com.bumptech.glide.w;
import com.bumptech.glide.y;
import com.talbedor.sdk.core.marketplace.MarketplaceItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image loader.
 */
public final class GlideImageLoader implements p {

    /**
     * Returns without loading when url or context is null. The view and callback are not checked,
     * and the listener calls callback without a null check.
     */
    public static void loadImage(final Context context, final String url, final ImageView view, final LoadCallback callback) {
        if ((null == url) || (null == context)) {
            return;
        }
        // This suffix test is case-sensitive and runs on the whole URL. "a.GIF" takes the else
        // branch, while any URL ending in "gif", even in a query value, takes this one.
        if (url.endsWith("gif")) {
            q_2.b(context)
                    .a(url)
                    .a(h_2.SOURCE)
                    .a(new DefaultLoadListener(callback))
                    .a(view);
        } else {
            q_2.b(context)
                    .a(url)
                    .a(h_2.ALL)
                    .a(new DefaultLoadListener(callback))
                    .a(view);
        }
        return;
    }

    /**
     * The image is loaded from getDescription; getThumbnailUrl only chooses the branch. A null
     * item or description returns before context is checked.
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
        // Exact match: only "gif" or "apng" pick the animated branches. Any other value, including
        // null, falls to the default load.
        if ("gif".equals(marketplaceItem.getThumbnailUrl())) {
            q_2.b(context)
                    .a(thumbnailUrl)
                    .d()
                    .a(h_2.SOURCE)
                    .a(new GifLoadListener(callback))
                    .a(view);
        } else if ("apng".equals(marketplaceItem.getThumbnailUrl())) {
            q_2.b(context)
                    .a(thumbnailUrl)
                    .e()
                    .a(h_2.SOURCE)
                    .a(new ApngLoadListener(callback))
                    .a(view);
        } else {
            q_2.b(context)
                    .a(thumbnailUrl)
                    .a(h_2.ALL)
                    .a(new DefaultLoadListener(callback))
                    .a(view);
        }
        return;
    }

    /**
     * Same as loadMarketplaceImage, except the default branch also applies RoundCorner.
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
            q_2.b(context)
                    .a(thumbnailUrl)
                    .d()
                    .a(h_2.SOURCE)
                    .a(new GifLoadListener(callback))
                    .a(view);
        } else if ("apng".equals(marketplaceItem.getThumbnailUrl())) {
            q_2.b(context)
                    .a(thumbnailUrl)
                    .e()
                    .a(h_2.SOURCE)
                    .a(new ApngLoadListener(callback))
                    .a(view);
        } else {
            // The radius uses the system display density, not the context's, and the cast
            // truncates. Density 2.75 gives 11 px and 1.5 gives 6 px.
            q_2.b(context)
                    .a(thumbnailUrl)
                    // corner radius of 4dp, converted to pixels
                    .a(new v[]{new RoundCorner(context, (int) (Resources.getSystem().getDisplayMetrics().density * 4.0F))})
                    .a(h_2.ALL)
                    .a(new DefaultLoadListener(callback))
                    .a(view);
        }
        return;
    }

    public static void loadFileImage(final Context context, final Uri uri, final ImageView view, final LoadCallback callback) {
        if (null == uri) {
            return;
        }
        if (null == context) {
            return;
        }
        final w requestManager = q_2.b(context);
        // load the uri's path as a file uri
        final Uri fileUri = Uri.fromFile(new File(uri.getPath()));
        ((y) requestManager.a(Uri.class).b(fileUri))
                .a(h_2.NONE)
                .f()
                .a(new UriLoadListener(callback))
                .a(view);
        return;
    }

    /**
     * Casts data to InputStream, so any other type throws ClassCastException.
     */
    @Override
    public boolean ˊ(final Object data, final OutputStream os) {
        return copyStream((InputStream) data, os);
    }

    @Override
    public String ˎ() {
        return "";
    }

    /**
     * Copies until read returns -1 and returns true only then. Neither stream is closed here, and
     * exceptions other than IOException propagate.
     */
    private static boolean copyStream(final InputStream is, final OutputStream os) {
        // The buffer is borrowed from a_2.a() and handed back in finally, so it is returned even
        // when read or write throws.
        final byte[] buffer = a_2.a().b();
        boolean success = false;
        try {
            int sz;
            while ((sz = is.read(buffer)) != -1) {
                os.write(buffer, 0, sz);
            }
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            a_2.a().a(buffer);
        }
        return success;
    }

    /**
     * Default load listener.
     */
    static final class DefaultLoadListener implements b_2<String, com.bumptech.glide.load.resource.a.b_2> {

        /**
         * Called without a null check on both outcomes; each handler then returns false.
         */
        private final LoadCallback callback;

        private DefaultLoadListener(final LoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean ॱ(Exception arg0) {
            callback.onError(arg0);
            return false;
        }

        @Override
        public boolean ˋ() {
            callback.onSuccess();
            return false;
        }

    }

    /**
     * Format listener.
     */
    static final class GifLoadListener implements b_2<String, e_2> {

        private final LoadCallback callback;

        private GifLoadListener(final LoadCallback callback) {
            this.callback = callback;
        }


        @Override
        public boolean ˋ() {
            callback.onSuccess();
            return false;
        }

        @Override
        public boolean ॱ(Exception e) {
            callback.onError(e);
            return false;
        }

    }


    /**
     * Format listener.
     */
    static final class ApngLoadListener implements b_2<String, d_2> {

        private final LoadCallback callback;

        private ApngLoadListener(final LoadCallback callback) {
            this.callback = callback;
        }


        @Override
        public boolean ˋ() {
            callback.onSuccess();
            return false;
        }

        @Override
        public boolean ॱ(Exception e) {
            callback.onError(e);
            return false;
        }

    }


    /**
     * Load callback.
     */
    public interface LoadCallback {

        void onSuccess();

        void onError(final Exception e);

    }

}
