/*
 * Sets the contract for a sticker that draws on a canvas, exposes its metadata and answers touch,
 * move, scale, rotate and limit calls.
 */
package com.sylefen.mobile.entity

import android.graphics.Canvas
import android.graphics.RectF

interface Sticker {
    fun draw(canvas: Canvas)

    fun metaData(): StickerMetaData

    fun checkRotate(x : Float, y : Float) : Boolean

    fun checkScale(index : Int, scale : Float) : Boolean

    fun handleActionDown(x: Int, y: Int): Boolean

    fun moveTo(x: Int, y: Int)

    fun updateRect(canvas: Canvas, dx: Float, dy: Float, dS: Float, dA: Float)

    fun limitBy(rect: RectF)

    var isTouched: Boolean
}
