/*
 * Draws a sticker from a fixed bitmap, built either from a position, frame and bitmap or from
 * existing metadata. The paint smooths the bitmap as it is scaled.
 */
package com.sylefen.mobile.entity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.alvevo.lib.entity.FrameImpl

class StaticSticker : SylefenSticker {

    private val paint = Paint()

    private val bitmap: Bitmap

    // The position goes into x and y; the bitmap gives the size.
    constructor(x: Float, y: Float, frameImpl: FrameImpl, bitmap: Bitmap): super(StickerMetaData(bitmap.width,
            bitmap.height, frameImpl, null).apply { this.x = x.toInt(); this.y = y.toInt() }) {
        paint.setAntiAlias(true)
        paint.setFilterBitmap(true)
        paint.setDither(true)

        this.bitmap = bitmap
    }


    constructor(metaData: StickerMetaData, resource: Bitmap): super(metaData) {
        paint.setAntiAlias(true)
        paint.setFilterBitmap(true)
        paint.setDither(true)

        bitmap = resource
    }

    override fun draw(canvas: Canvas) {

        // The target spans half the stored width and height from x, y, and the whole bitmap is
        // scaled into it. A 200 by 100 bitmap at 10, 10 fills 10,10 to 110,60.
        rectF.set(metadata.x.toFloat(), metadata.y.toFloat(), (metadata.x + metaData().width / 2).toFloat(),
                (metadata.y + metaData().height / 2).toFloat())
        canvas.drawBitmap(bitmap, null, rectF, paint)
    }


}
