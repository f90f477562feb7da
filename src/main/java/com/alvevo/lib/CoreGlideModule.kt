package com.alvevo.lib

import android.content.Context
import com.alvevo.lib.thirdparty.glide.FrameModuleLoader
import com.alvevo.lib.thirdparty.glide.ImageCache
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/**
 * The app's Glide module: Glide's annotation processor makes GlideApp from it. ImageCache models
 * (ImageManager.loadPost/cachePost/loadAsset/getBitmap) load through FrameModuleLoader.
 */
@GlideModule
class CoreGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(ImageCache::class.java, InputStream::class.java, FrameModuleLoader.Factory())
    }
}
