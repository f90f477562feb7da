/*
 * Adapts a Glide ModelLoader that works on Uri so that it takes File models. buildLoadData turns
 * the File into a Uri with Uri.fromFile and delegates to the wrapped loader, and handles accepts
 * every model. A separate static helper maps numeric section codes to section names. The counters
 * sTick and sSeed are static, so they are shared by all instances and by getSectionName.
 */
package com.talbedor.sdk.core.marketplace;

import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Options;

import java.io.File;

public class FileUriLoader<T> implements ModelLoader
{
    private ModelLoader<Uri, T> uriLoader;
    // Counters stirred on each call; their parity selects branches.
    private static int sTick;
    private static int sSeed;
    
    /**
     * This leaves uriLoader null, and buildLoadData dereferences it.
     */
    public FileUriLoader() {
    }
    
    public FileUriLoader(final ModelLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }
    
    /**
     * Maps 301 to "featured" and 302 to "search"; any other code returns the empty string.
     */
    public static String getSectionName(final int n) {
        final int seed = FileUriLoader.sSeed;
        final int low = seed & 113;
        final int neg = -(seed & 113 | seed ^ 113);
        final int sum = (-neg | low) + (-neg & low);
        FileUriLoader.sTick = sum % 128;
        String s;
        switch (n) {
            case 301: {
                s = "featured";
                final int current = FileUriLoader.sSeed;
                final int doubled = (current | 45) << 1;
                final int diff = ~current & 45 | current & ~45;
                final int next = (-diff | doubled) + (-diff & doubled);
                FileUriLoader.sTick = next % 128;
                return s;
            }
            case 302: {
                s = "search";
                final int shifted = FileUriLoader.sSeed + 112;
                // This equals sSeed + 112 - 1; with the initial sSeed of 1 it is 112, which is
                // even, so the 302 path returns without entering the if.
                final int next = (shifted | 0xFFFFFFFF) + (shifted & ~0);
                FileUriLoader.sTick = next % 128;
                if (next % 2 != 0) {
                    ((FileUriLoader) null).superHashCode();
                }
                return s;
            }
            default: {
                s = "";
                final int current = FileUriLoader.sTick;
                final int next = (~(current & 125) & (current | 125)) - ~((current & 125) << 1) - 1;
                FileUriLoader.sSeed = next % 128;
                break;
            }
        }
        return s;
    }
    
    @Override
    public final LoadData buildLoadData(final Object o, final int n, final int n2, final Options options) {
        // Because the interface is implemented with its raw type, the model arrives as Object and
        // this cast throws ClassCastException for a non-File; handles returns true for anything,
        // so no earlier check screens such models out.
        final File file = (File)o;
        return this.uriLoader.buildLoadData(Uri.fromFile(file), n, n2, options);
    }

    @Override
    public final boolean handles(final Object o) {
        return true;
    }
    
    // Invoked through a null reference on some branches, which throws a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
    
    static {
        FileUriLoader.sTick = 0;
        FileUriLoader.sSeed = 1;
    }
}
