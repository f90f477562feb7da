package com.sylefen.mobile.service.image

import android.graphics.Bitmap

/**
 * One frame of a sticker image and how long it shows, in milliseconds.
 */
class ImageFile(@JvmField val bitmap: Bitmap, @JvmField val duration: Long)
