/*
 * Advances frames by elapsed time measured at each draw. When the current frame's duration has
 * passed since it was first shown, the next frame takes its place, wrapping round to the first.
 */
package com.sylefen.mobile.service.sticker

import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import com.sylefen.mobile.entity.StickerMetaData
import com.sylefen.mobile.entity.SylefenSticker
import com.sylefen.mobile.service.image.ImageFile

/**
 * A sticker that plays its frames in a loop. Each draw shows the frame due at that moment, in the
 * same half-size rect as StaticSticker; frameDelay tells how long the current frame stays.
 */
class AnimationSticker(private val frames: Array<ImageFile?>, metaData: StickerMetaData) : SylefenSticker(metaData) {

    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
    }

    private var index = 0

    private var shownAt = 0L

    override fun draw(canvas: Canvas) {
        if (frames.isEmpty()) return
        val now = SystemClock.uptimeMillis()
        // shownAt 0 marks the first draw, so frame 0 gets its full duration from then. Each draw
        // moves on at most one frame however late it comes: with draws every 250 ms and 100 ms
        // frames, every frame still shows for 250 ms.
        if (shownAt == 0L) {
            shownAt = now
        } else if (now - shownAt >= frameDelay()) {
            index = (index + 1) % frames.size
            shownAt = now
        }
        val frame = frames[index] ?: return
        rectF.set(metadata.x.toFloat(), metadata.y.toFloat(), (metadata.x + metaData().width / 2).toFloat(),
                (metadata.y + metaData().height / 2).toFloat())
        canvas.drawBitmap(frame.bitmap, null, rectF, paint)
    }

    /**
     * The time in milliseconds the current frame is shown.
     */
    fun frameDelay(): Int = frames.getOrNull(index)?.duration?.toInt() ?: DEFAULT_DELAY

    companion object {
        private const val DEFAULT_DELAY = 100
    }
}
