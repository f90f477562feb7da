/*
 * Keeps a sticker's size, extension and optional frame, plus its mutable position, rotation and
 * scale, and is Parcelable through PaperParcel. The center and corner helpers work on half the
 * stored size, which matches the rectangle StaticSticker draws.
 */
package com.sylefen.mobile.entity

import android.graphics.Point
import android.os.Parcelable
import com.alvevo.lib.entity.FrameImpl
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class StickerMetaData(val width: Int, val height: Int,
                           @Transient val frame: FrameImpl? = null,
                           val extension: String?): PaperParcelable {

    /**
     * These properties sit outside the primary constructor, so equals and copy ignore them.
     */
    var rotate = 0

    var x = 0

    var y = 0

    var scale = 1.0f

    constructor(width: Int, height: Int, extension: String?) : this(width, height, null, extension)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This is the middle of the half-width span from x, so x 10 and width 100 give (10 + 10 + 50)
     * / 2 = 35.
     */
    fun centerX(): Int = (x + x + width / 2) / 2

    fun centerY(): Int = (y + y + height / 2) / 2

    /**
     * The offset is the integer quarter of the size times factor, so width 100 with factor 1 gives
     * x = 35 + 25 = 60.
     */
    fun getTopRightPosition(factor: Float): Point =
            Point((centerX() + (width / 2) / 2 * factor).toInt(), (centerY() - (height / 2) / 2 * factor).toInt())

    fun getTopLeftPosition(factor: Float): Point =
            Point((centerX() - (width / 2) / 2 * factor).toInt(), (centerY() - (height / 2) / 2 * factor).toInt())

    fun getBottomRightPosition(factor: Float): Point =
            Point((centerX() + (width / 2) / 2 * factor).toInt(), (centerY() + (height / 2) / 2 * factor).toInt())

    fun getBottomLeftPosition(factor: Float): Point =
            Point((centerX() - (width / 2) / 2 * factor).toInt(), (centerY() + (height / 2) / 2 * factor).toInt())

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<StickerMetaData> = PaperParcelStickerMetaData.CREATOR
    }
}
