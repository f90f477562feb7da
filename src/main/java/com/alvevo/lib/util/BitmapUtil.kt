/*
 * Helpers for camera images: correcting EXIF orientation, cropping a centred square and drawing
 * one image over another.
 */
package com.alvevo.lib.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface

object BitmapUtil {

    /**
     * Applies an EXIF orientation (ExifInterface.ORIENTATION_*, e.g. 2 = mirrored horizontally,
     * 6 = rotated 90°) to the bitmap. Returns it unchanged for normal/unknown values, null when
     * memory runs out.
     */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap? {
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            // Transpose is a 90° turn followed by a horizontal mirror; postScale applies after the
            // rotation set just before it.
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            // Transverse mirrors the same way, but after a -90° turn.
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return bitmap
        }
        return try {
            // filter = true asks for bilinear filtering during the transform; the source bitmap is
            // left to the caller.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The centred square of the bitmap whose side is the given percentage of its shorter side
     * (100 = the largest centred square).
     */
    @JvmStatic
    fun extractSquaredBitmap(bitmap: Bitmap, percent: Int): Bitmap {
        // Example: a 400×300 bitmap at 50 percent gives side 150, cropped from x 125 and y 75. The
        // max with 1 keeps the side positive when percent is 0 or the image is tiny.
        val side = Math.max(1, Math.min(bitmap.width, bitmap.height) * percent / 100)
        return Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
    }

    /** A new bitmap of the base with the overlay drawn over it, stretched to the base's size. */
    @JvmStatic
    fun overlay(base: Bitmap, overlay: Bitmap): Bitmap {
        // Bitmap.getConfig can be null for some bitmaps, and then ARGB_8888 is used.
        val result = Bitmap.createBitmap(base.width, base.height, base.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(base, 0f, 0f, null)
        // A null source rect draws the whole overlay, scaled into the base's full bounds.
        canvas.drawBitmap(overlay, null, Rect(0, 0, base.width, base.height), null)
        return result
    }
}
