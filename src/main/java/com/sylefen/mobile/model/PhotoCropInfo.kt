/*
 * Holds a crop rectangle measured in the crop view's coordinates and turns it into photo pixels
 * when the crop is applied. The class travels in a Parcel through the creator PaperParcel
 * generates for it.
 */
package com.sylefen.mobile.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import java.io.FileNotFoundException

/**
 * The crop chosen on the capture screen, in the crop view's coordinates: the photo is shown
 * viewBitmapWidth wide times scale with its top left corner at (viewImageLeft, viewImageTop), and
 * the crop rectangle lies at (cropLeft, cropTop) with size cropWidth x cropHeight.
 */
@PaperParcel
class PhotoCropInfo(
        @JvmField var scale: Float,
        @JvmField var viewBitmapWidth: Float,
        @JvmField var viewImageTop: Float,
        @JvmField var viewImageLeft: Float,
        @JvmField var cropTop: Float,
        @JvmField var cropLeft: Float,
        @JvmField var cropWidth: Float,
        @JvmField var cropHeight: Float
) : PaperParcelable {

    /**
     * No-argument form with scale 1 and every position and size 0.
     */
    constructor() : this(1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    /**
     * Decodes the photo at path and cuts out the crop rectangle, taken from view to photo pixels
     * and kept inside the photo.
     */
    fun cropPhoto(path: String): Bitmap {
        val photo = BitmapFactory.decodeFile(path) ?: throw FileNotFoundException(path)
        // View pixels to photo pixels: a photo 2000 px wide, shown 500 px wide at scale 2, gives
        // 2000 / 1000 = 2.
        val ratio = photo.width / (viewBitmapWidth * scale)
        // Offsets are taken from the image's corner in the view and clamped to lie between 0 and
        // the last pixel of the photo.
        val left = ((cropLeft - viewImageLeft) * ratio).toInt().coerceIn(0, photo.width - 1)
        val top = ((cropTop - viewImageTop) * ratio).toInt().coerceIn(0, photo.height - 1)
        // Width and height are at least 1 and never reach past the photo's right or bottom edge,
        // so createBitmap always gets a rectangle inside the photo.
        val width = (cropWidth * ratio).toInt().coerceIn(1, photo.width - left)
        val height = (cropHeight * ratio).toInt().coerceIn(1, photo.height - top)
        return Bitmap.createBitmap(photo, left, top, width, height)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PhotoCropInfo> = PaperParcelPhotoCropInfo.CREATOR
    }
}
