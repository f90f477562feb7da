/*
 * Lets Glide load an ImageCache model as an input stream by handing its url to the GlideUrl stream
 * loader that the factory obtains from Glide's registry. The factory keeps one model cache shared
 * by every loader it builds.
 */
package com.alvevo.lib.thirdparty.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

internal class FrameModuleLoader private constructor(
    streamLoader: ModelLoader<GlideUrl, InputStream>,
    modelCache: ModelCache<ImageCache, GlideUrl>
) : BaseGlideUrlLoader<ImageCache>(streamLoader, modelCache) {

  override fun getUrl(
      model: ImageCache,
      width: Int,
      height: Int,
      options: Options
  ): String? {
    return model.url
  }

  /**
   * Accepts every ImageCache regardless of its url.
   */
  override fun handles(imageCache: ImageCache): Boolean {
    return true
  }

  class Factory : ModelLoaderFactory<ImageCache, InputStream> {

    /**
     * Up to 500 model-to-GlideUrl entries are remembered, so repeated models skip rebuilding the
     * URL.
     */
    private val modelCache = ModelCache<ImageCache, GlideUrl>(500)

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageCache, InputStream> {
      val streamLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
      return FrameModuleLoader(streamLoader, modelCache)
    }

    override fun teardown() {

    }
  }
}
