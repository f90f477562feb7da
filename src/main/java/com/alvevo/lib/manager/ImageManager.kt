/*
 * Static helpers, callable from Java, that build Glide requests for image views, blocking bitmap
 * and file fetches, and a callback bitmap load. Most view loads cache on disk with ALL and skip
 * animation. The post loaders pick their disk strategy from a resource flag that is read once and
 * kept in this object. Errors are swallowed by two wrappers: one catches interrupt and execution
 * failures from blocking gets, and the other catches argument and state errors and reports them to
 * Logger. Blocking get calls wait on the calling thread.
 */
package com.alvevo.lib.manager

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.alvevo.lib.GlideApp
import com.alvevo.lib.R
import com.alvevo.lib.thirdparty.glide.ImageCache
import crash.report.Logger
import java.io.File
import java.util.concurrent.ExecutionException

object ImageManager {

    @JvmStatic
    fun clear(context: Context, view: View) = doSafelyWithCrashlytics {
        // Cancels any pending load for the view and frees the resource it held, so the view can be
        // reused.
        Glide.with(context).clear(view)
    }

    @JvmStatic
    fun load(context: Context, res: Int?, imageView: ImageView) = doSafelyWithCrashlytics {
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
        // dontAnimate removes the default transition.
        GlideApp.with(context).load(res)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView)
    }

    @JvmStatic
    fun load(context: Context, file: File?, imageView: ImageView) = doSafelyWithCrashlytics {
        GlideApp.with(context).load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView)
    }

    @JvmStatic
    fun load(context: Context, uri: Uri?, imageView: ImageView) = doSafelyWithCrashlytics {
        GlideApp.with(context).load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView)
    }

    @JvmStatic
    fun load(context: Context, url: String?, imageView: ImageView) = doSafelyWithCrashlytics {
        GlideApp.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView)
    }

    @JvmStatic
    fun loadNoCache(context: Context, url: String?, imageView: ImageView) = doSafelyWithCrashlytics {
        // Skips both the memory and the disk cache, so each call fetches the url again.
        GlideApp.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(imageView)

    }

    @JvmStatic
    fun loadWithPlaceHolder(context: Context, url: String?, resId: Int, imageView: ImageView) =
            doSafely {
                // Uses doSafely, so argument or state errors raised by Glide are not caught here.
                GlideApp.with(context).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(resId)
                        .into(imageView)
            }

    @JvmStatic
    fun loadPost(context: Context, url: String?, imageView: ImageView) = doSafely {
        // Passes ImageCache(url) to Glide as the model instead of the raw url, and takes its disk
        // strategy from isAssetCache.
        GlideApp.with(context).load(ImageCache(url))
                .diskCacheStrategy(isAssetCache(context))
                .dontAnimate()
                .into(imageView)
    }

    @JvmStatic
    fun cachePost(context: Context, url: String?, size: Int) = doSafely {
        // Blocks until the post image is fetched at size by size pixels, then drops the result.
        // This only fills the cache that loadPost later reads with the same model and strategy.
        GlideApp.with(context).load(ImageCache(url))
                .diskCacheStrategy(isAssetCache(context))
                .submit(size, size)
                .get()
    }

    @JvmStatic
    fun loadAsset(context: Context, url: String?): File? {
        return try {
            // Blocks until Glide has downloaded the source into its disk cache, then returns that
            // file. It returns null if the wait is interrupted or the load fails.
            Glide.with(context)
                    .download(ImageCache(url))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()
        } catch (e: InterruptedException) {
            e.printStackTrace(); null
        } catch (e: ExecutionException) {
            e.printStackTrace(); null
        }
    }

    /**
     * Null means the flag has not been read yet. After the first read, the value from the first
     * context passed is reused for every later call.
     */
    private var isDisableCacheAsset: Boolean? = null
    private fun isAssetCache(context: Context): DiskCacheStrategy {
        if (isDisableCacheAsset == null) {
            isDisableCacheAsset =
                    context.resources.getBoolean(R.bool.disable_asset_cache_lib)
        }
        // When the flag is true, only the transformed result is stored on disk (RESOURCE).
        // Otherwise both source and result are stored (ALL).
        return if (isDisableCacheAsset == true) DiskCacheStrategy.RESOURCE
        else DiskCacheStrategy.ALL
    }

    @JvmStatic
    fun loadSmallAvatar(
            context: Context,
            url: String?,
            imageView: ImageView
    ) = doSafelyWithCrashlytics {
        // Using the application context ties the request to the app's lifetime instead of the
        // screen's, so stopping an activity does not cancel it.
        GlideApp.with(context.applicationContext).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_no_image_user_lib)
                .error(R.drawable.ic_no_image_user_lib)
                .centerCrop()
                .dontAnimate()
                .into(imageView)
    }

    @JvmStatic
    fun loadAvatar(
            context: Context,
            url: String?,
            imageView: ImageView
    ) = doSafelyWithCrashlytics {
        GlideApp.with(context.applicationContext).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.ic_no_image_user_lib)
                .error(R.drawable.ic_no_image_user_lib)
                .dontAnimate()
                .into(imageView)
    }

    @JvmStatic
    fun loadGaleryImage(
            context: Context,
            url: String?,
            imageView: ImageView
    ) = doSafelyWithCrashlytics {
        // Decodes to a 200 by 200 pixel target. No disk strategy is set, so Glide's default
        // applies.
        GlideApp.with(context.applicationContext).load(url)
                .centerCrop()
                .override(200, 200)
                .dontAnimate()
                .into(imageView)
    }

    @JvmStatic
    fun loadInstagramImage(
            context: Context,
            url: String?,
            imageView: ImageView
    ) = doSafelyWithCrashlytics {
        GlideApp.with(context.applicationContext).load(url)
                .centerCrop()
                .thumbnail(0.51f)
                .override(200, 200)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
    }

    @JvmStatic
    fun loadBitmapNoCache(context: Context, url: String?): Bitmap? {
        return try {
            // submit() with no size requests the original dimensions.
            GlideApp.with(context).asBitmap().load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
                    .get()
        } catch (e: InterruptedException) {
            e.printStackTrace(); null
        } catch (e: ExecutionException) {
            e.printStackTrace(); null
        }
    }

    @JvmStatic
    fun loadBitmapNoCache(context: Context, url: String?, size: Int, listener: OnFinishLoadBitmap)
        = doSafelyWithCrashlytics {
        // Only onResourceReady is overridden, so the listener is never called when a load fails.
        GlideApp.with(context).asBitmap().load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : SimpleTarget<Bitmap>(size, size) {
                    override fun onResourceReady(resource: Bitmap,
                                                 transition: Transition<in Bitmap>?) {
                        listener.onSuccess(resource)
                    }
                })
    }

    @JvmStatic
    fun getBitmap(context: Context, url: String?, size: Int): Bitmap? {
        return try {
            // fitCenter scales the image to fit inside size by size while keeping its aspect
            // ratio.
            GlideApp.with(context).asBitmap().load(ImageCache(url))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit(size, size)
                    .get()
        } catch (e: InterruptedException) {
            e.printStackTrace(); null
        } catch (e: ExecutionException) {
            e.printStackTrace(); null
        }
    }

    interface OnFinishLoadBitmap {

        fun onSuccess(bitmap: Bitmap)

    }

    /**
     * The function is inline, so block runs in the caller's frame. It catches only the interrupt
     * and execution failures that blocking get calls throw.
     */
    private inline fun doSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
    }

    /**
     * Catches the errors Glide raises for bad input or state, such as a load started for an
     * already destroyed activity. It prints each error and sends it to Logger.
     */
    private inline fun doSafelyWithCrashlytics(block: () -> Unit) {
        try {
            block()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Logger.log(e)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Logger.log(e)
        }
    }

}
