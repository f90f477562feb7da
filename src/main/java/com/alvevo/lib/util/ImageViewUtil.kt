/*
 * Extension functions that hand the view's own context and the view itself to ImageManager, so a
 * caller can load, clear or swap an image with one call on the ImageView.
 */
@file:JvmName("ImageViewUtil")

package com.alvevo.lib.util

import android.widget.ImageView
import com.alvevo.lib.entity.ActivitiesImpl
import com.alvevo.lib.manager.ImageManager

fun ImageView.clearLoadImage()
{
    ImageManager.clear(context,this)
}

fun ImageView.loadDrawable(resourceId : Int)
{
    ImageManager.load(context, resourceId, this)
}

fun ImageView.loadGaleryImage(activitiesImpl: ActivitiesImpl)
{
    // The image source is the implImage of the given ActivitiesImpl.
    ImageManager.loadGaleryImage(context, activitiesImpl.implImage, this)
}

fun ImageView.loadUrl(url : String)
{
    ImageManager.load(context, url, this)
}

fun ImageView.loadAvatar(avatar: String)
{
    ImageManager.loadAvatar(context, avatar, this)
}

fun ImageView.loadSmallAvatar(avatar: String)
{
    ImageManager.loadSmallAvatar(context, avatar, this)
}
