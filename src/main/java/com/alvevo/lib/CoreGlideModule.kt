/*
 * Configures Glide for the app: a size-capped disk LRU cache in a fixed folder, and a loader that
 * turns ImageCache models into InputStreams.
 */
package com.alvevo.lib

import android.content.Context
import android.os.Environment
import com.alvevo.lib.thirdparty.glide.FrameModuleLoader
import com.alvevo.lib.thirdparty.glide.ImageCache
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.module.AppGlideModule
import java.io.File
import java.io.InputStream

/**
 * The app's Glide module: Glide's annotation processor makes GlideApp from it. ImageCache models
 * (ImageManager.loadPost/cachePost/loadAsset/getBitmap) load through FrameModuleLoader. Its disk
 * cache is the "data" folder of the external downloads dir, which Settings' "Clear image cache" empties.
 */
@GlideModule
class CoreGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The lambda is a cache directory getter, so the folder is looked up when Glide builds its
        // disk cache, not here.
        builder.setDiskCache(DiskLruCacheFactory({ diskCacheFolder(context) },
                DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append puts this loader after any already registered for ImageCache to InputStream.
        registry.append(ImageCache::class.java, InputStream::class.java, FrameModuleLoader.Factory())
    }

    companion object {

        /** Where cached images live: the "data" folder of the app's external downloads dir. */
        @JvmStatic
        fun diskCacheFolder(context: Context) = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "data")
    }
}
