/*
 * Shows one sticker over an optional background bitmap in a square, transparent SurfaceView and
 * lets the user drag, scale and rotate it. onTouchEvent runs a small state machine: a down on the
 * sticker arms dragging, a second finger more than 10 pixels away switches to scaling, and moveTo
 * turns each move into a new position, or a new scale and rotation around the sticker center. Each
 * change goes to metadataListener and schedules a redraw. Animated stickers get a ticker that is
 * started in showSticker and surfaceCreated and stopped in clearSticker and surfaceDestroyed.
 */
package com.sylefen.mobile.view.assetboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.sylefen.mobile.entity.Sticker
import com.sylefen.mobile.entity.StickerMetaData
import com.sylefen.mobile.service.sticker.AnimationSticker
import kotlin.math.abs

class SquareAssetBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : SurfaceView(context, attrs, defStyle), SurfaceHolder.Callback {

    interface StickerMetadataListener {
        fun onMetadataChanged(metaData: StickerMetaData)
    }

    var metadataListener: SquareAssetBoardView.StickerMetadataListener? = null
    /**
     * When false, onTouchEvent ignores every event and onDraw skips the border.
     */
    var enableControl: Boolean = true

    fun setStickerMetadataListener(listener: StickerMetadataListener) {
        metadataListener = listener
    }

    /**
     * clearSticker runs first, so the old ticker stops, the background bitmap is dropped and the
     * border is hidden; the listener then gets metadata after limitBy has run.
     */
    fun showSticker(sticker: Sticker) {
        clearSticker()
        sticker.limitBy(limit)

        if (sticker is AnimationSticker) {
            startAnimation(sticker)
        }

        metadataListener?.onMetadataChanged(sticker.metaData())
        this.sticker = sticker
    }

    /**
     * hideBorder also clears highlighted, so the next down on the sticker shows the border again.
     */
    override fun getDrawingCache(): Bitmap {
        hideBorder()
        return super.getDrawingCache()
    }

    /**
     * Restarts the ticker for an animated sticker, because surfaceDestroyed stops it; a null
     * sticker fails the type check.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        sticker.let {
            if (it is AnimationSticker) {
                startAnimation(it)
            }
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopAnimation()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    private var sticker: Sticker? = null

    private var lastAngle: Float = 0f
    /**
     * Finger distance from the first scaling move seen; resetTouch does not clear it, so later
     * gestures scale against the same base.
     */
    private var baseDistance: Float = 0f
    private var scaleOffset: Float = 0f
    private var maxScale: Float = 0f
    private var minScale: Float = 0f

    private val screenWidth = resources.displayMetrics.widthPixels
    private val clipRect = Rect()

    /**
     * setWillNotDraw(false) lets onDraw run on this SurfaceView; on-top z-order and a transparent
     * format let what lies below show through empty pixels.
     */
    init {
        isFocusable = true
        setWillNotDraw(false)
        isDrawingCacheEnabled = true
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.addCallback(this)
    }

    var bitmap: Bitmap? = null

    /**
     * Returns true only for a down that hits the sticker and for moves; other actions return
     * false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var returnValue = false
        if (enableControl == false) return returnValue
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // moveTo drops moves whose first pointer is no longer this one.
                activePointerId = event.getPointerId(0)
                touchState = TOUCH_STATE_MOST_LIKELY_DRAG
                sticker?.let {
                    // A hit emits true and shows the border if it is not highlighted; a miss hides
                    // it. Either way the point becomes the drag origin.
                    if (it.handleActionDown(event.x.toInt(), event.y.toInt())) {
                        touchSubject.onNext(true)
                        if (highlighted == false) {
                            highlighted = true
                            showBorder()
                        }
                        returnValue = true
                    } else {
                        if (highlighted) {
                            highlighted = false
                            hideBorder()
                        }
                    }
                    lastTouchPoint.set(event.x.toInt(), event.y.toInt())
                }
            }

            MotionEvent.ACTION_UP -> {
                touchSubject.onNext(false)
                touchState = TOUCH_STATE_MOST_LIKELY_DRAG
                resetTouch()
            }

            MotionEvent.ACTION_MOVE -> returnValue = moveTo(event)

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Distance between the first two pointers, with each delta truncated to an int:
                // deltas 30.7 and 40.2 give 900 + 1600 = 2500, so 50.
                var tmp = event.getX(0) - event.getX(1)
                val x = tmp.toInt() * tmp.toInt()
                tmp = event.getY(0) - event.getY(1)
                val y = tmp.toInt() * tmp.toInt()

                pinchDistance = isqrt(y + x).toFloat()
                if (pinchDistance > 10f) {
                    touchState = TOUCH_STATE_SCALING
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                touchState = TOUCH_STATE_MOST_LIKELY_DRAG
            }

            MotionEvent.ACTION_CANCEL -> {
                touchSubject.onNext(false)
                touchState = TOUCH_STATE_NONE
                resetTouch()
            }
        }

        return returnValue
    }

    private var lastTouchPoint: Point = Point()

    private fun moveTo(event: MotionEvent): Boolean {
        var returnValue = false
        // A change of first pointer ends the gesture: the touch is reset and the event is still
        // consumed.
        if (event.getPointerId(0) != activePointerId) {
            resetTouch()
            return true
        }

        when (touchState) {
            TOUCH_STATE_MOST_LIKELY_DRAG -> {
                val currentSticker = sticker ?: return true
                // Moves are ignored unless the sticker reports isTouched; resetTouch clears that
                // flag.
                if (!currentSticker.isTouched) return true
                val metaData = currentSticker.metaData()

                // Only the delta since the previous event is applied: last (100, 100) and now
                // (112, 95) move the sticker by +12 and -5.
                val offsetX = event.x.toInt() - lastTouchPoint.x
                val offsetY = event.y.toInt() - lastTouchPoint.y
                currentSticker.moveTo(metaData.x + offsetX, metaData.y + offsetY)
                lastTouchPoint.set(event.x.toInt(), event.y.toInt())
                metadataListener?.onMetadataChanged(metaData)
                returnValue = true
                ViewCompat.postInvalidateOnAnimation(this@SquareAssetBoardView)
            }

            TOUCH_STATE_SCALING -> {
                val currentSticker = sticker ?: return true
                val metaData = currentSticker.metaData()
                // Bounds follow the sticker width: width 540 on a 1080-pixel screen allows scales
                // from 0.33 to 0.6.
                maxScale = 1.2f * metaData.width / screenWidth
                minScale = 0.66f * metaData.width / screenWidth

                // widthLength holds the center's y and heightLength its x; both stay fixed for the
                // angle step below.
                var widthLength = metaData.centerY().toFloat()
                var heightLength = metaData.centerX().toFloat()
                var yval = abs(widthLength - event.y)
                var xval = abs(heightLength - event.x)
                // calRect is about the root of xval squared plus yval squared over 256, so it
                // usually replaces xval, and yval becomes the larger of the two: xval 30 and yval
                // 40 give isqrt(232000) = 481, calRect 30.06, and yval stays 40.
                val calRect = isqrt((256f * xval * xval + yval * yval).toInt()).toFloat() / 16f
                if (!(calRect < xval)) {
                    xval = calRect
                }
                if (!(xval < yval)) {
                    yval = xval
                }

                // Example: a first distance of 100 at scale 0.5 sets scaleOffset to -0.5; a later
                // distance of 120 gives 1.2 - 0.5 = 0.7 before clamping.
                if (baseDistance == 0f) {
                    baseDistance = yval
                }
                if (scaleOffset == 0f) {
                    scaleOffset = metaData.scale - yval / baseDistance
                }
                val factor = metaData.scale
                metaData.scale = yval / baseDistance + scaleOffset
                if (metaData.scale < minScale) {
                    metaData.scale = minScale
                }
                if (metaData.scale > maxScale) {
                    metaData.scale = maxScale
                }
                // If the sticker rejects the new scale at its current rotation, the previous scale
                // is restored.
                if (!currentSticker.checkScale(metaData.rotate, metaData.scale)) {
                    metaData.scale = factor
                }

                // Angle is measured from the sticker center taken before rescaling
                yval = (widthLength - event.y).toFloat()
                xval = (heightLength - event.x).toFloat()

                // atan2 gives the finger's angle around the center, converted here to degrees
                // between -180 and 180.
                widthLength = Math.atan2(yval.toDouble(), xval.toDouble()).toFloat()
                widthLength = widthLength * 180.0f / Math.PI.toFloat()

                if (lastAngle != 0f) {
                    // Rotation is the rounded change since the last sample: 30 then 35 degrees
                    // gives 5. Values of 180 or more are dropped, and checkRotate can veto the
                    // rest.
                    val rotation = -Math.round(lastAngle - widthLength)
                    if (rotation < 180) {
                        if (currentSticker.checkRotate((metaData.rotate + rotation).toFloat(), metaData.scale)) {
                            metaData.rotate += rotation
                        }
                    }
                }
                lastAngle = widthLength
                lastTouchPoint.set(event.x.toInt(), event.y.toInt())
                metadataListener?.onMetadataChanged(metaData)
                returnValue = true
                ViewCompat.postInvalidateOnAnimation(this)
            }

            else -> returnValue = true
        }

        return returnValue
    }

    private var touchState = 0

    /**
     * Invalidates, then reposts itself after frameDelay, so it repeats until removeCallbacks
     * removes it.
     */
    private inner class AnimationTicker(private val animationSticker: AnimationSticker) : Runnable {
        override fun run() {
            invalidate()
            postDelayed(this, animationSticker.frameDelay().toLong())
        }
    }

    private var animationTicker: AnimationTicker? = null

    private fun startAnimation(animationSticker: AnimationSticker) {
        this.animationTicker?.let { removeCallbacks(it) }
        this.animationTicker = AnimationTicker(animationSticker)
        postDelayed(animationTicker, animationSticker.frameDelay().toLong())
    }

    private fun stopAnimation() {
        this.animationTicker?.let { removeCallbacks(it) }
        animationTicker = null
    }

    /**
     * Height is forced to the measured width, so the view is always square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        setMeasuredDimension(w, w)
    }

    /**
     * Background first, then the sticker under a scale and a rotation around its center; the
     * border is drawn under the same transform, which is why it receives the scale.
     */
    override fun onDraw(canvas: Canvas) {
        (bitmap)?.let { base ->
            clipRect.setEmpty()
            canvas.save()
            canvas.getClipBounds(clipRect)
            canvas.drawBitmap(base, null, clipRect, null)
            canvas.restore()
        }

        sticker?.let {
            val metaData = it.metaData()
            canvas.save()
            canvas.scale(metaData.scale, metaData.scale, metaData.centerX().toFloat(), metaData.centerY().toFloat())
            canvas.rotate(metaData.rotate.toFloat(), metaData.centerX().toFloat(), metaData.centerY().toFloat())
            it.draw(canvas)

            if (enableControl) {
                borderPainter.drawBorder(
                        canvas, metaData.getTopLeftPosition(1f),
                        metaData.getTopRightPosition(1f),
                        metaData.getBottomLeftPosition(1f),
                        metaData.getBottomRightPosition(1f), metaData.scale)
            }

            canvas.restore()
            it.updateRect(canvas, metaData.scale, metaData.rotate.toFloat(), metaData.centerX().toFloat(), metaData.centerY().toFloat())
        }
    }

    /**
     * Ends a gesture; baseDistance and touchState are left as they are.
     */
    private fun resetTouch() {
        sticker?.isTouched = false
        ViewCompat.postInvalidateOnAnimation(this)
        lastTouchPoint = Point()
        lastAngle = 0f
        scaleOffset = 0f
    }

    /**
     * Emits true when a down hits the sticker, and false on every up or cancel.
     */
    val touchSubject: io.reactivex.subjects.PublishSubject<Boolean> = io.reactivex.subjects.PublishSubject.create()

    private var pinchDistance = 1f
    /**
     * Starts true, matching the border that BorderPainter shows by default.
     */
    private var highlighted = true
    private val borderPainter = BorderPainter(context)

    fun clearSticker() {
        stopAnimation()
        bitmap = null
        sticker = null
        hideBorder()
    }

    private val limit by lazy {
        RectF(0f, 0f, width.toFloat(), bottom.toFloat())
    }

    fun showBorder() {
        borderPainter.visibility = View.VISIBLE
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun hideBorder() {
        highlighted = false
        borderPainter.visibility = View.INVISIBLE
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private var activePointerId: Int = 0

    companion object {
        private const val TOUCH_STATE_NONE = 0
        private const val TOUCH_STATE_MOST_LIKELY_DRAG = 1
        private const val TOUCH_STATE_SCALING = 2

        // Integer square root, computed one bit at a time
        private fun isqrt(x: Int): Int {
            // Tries each result bit from 2^15 down: subtracting (2·val + base)·base tests whether
            // (val + base) squared still fits. isqrt(50) accepts bits 4, 2 and 1, subtracting 16,
            // 20 and 13, and returns 7; negative input returns 0.
            var shift = 15
            var base = 32768
            var n = x
            var `val` = 0
            do {
                val tmp = (`val` shl 1) + base shl shift
                if (n >= tmp) {
                    n -= tmp
                    `val` += base
                }
                base = base shr 1
                shift -= 1
            } while (base > 0)
            return `val`
        }
    }

}
