/*
 * Tracks a sticker's on-screen bounds in rectF and tests touches, moves, rotations and scales
 * against a limit rect. Every method that transforms resets one shared Matrix before using it.
 * limitBy must run before checkRotate, checkScale or moveTo, because limit is lateinit and throws
 * if it is read while unset.
 */
package com.sylefen.mobile.entity

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.sin
import kotlin.math.sqrt

abstract class SylefenSticker protected constructor(protected val metadata: StickerMetaData) : Sticker {

  override var isTouched: Boolean = false
  override fun metaData() = metadata
  private lateinit var limit: RectF

  protected val rectF = RectF()

  private val matrix = Matrix()
  private val movementProposalRect = RectF()
  private val checkRotated = RectF()
  private val checkScale = RectF()

  /**
   * Sets isTouched on every call, so a press outside clears an earlier hit.
   */
  override fun handleActionDown(x: Int, y: Int): Boolean {
    return if (rectF.contains(x.toFloat(), y.toFloat())) {
      isTouched = true
      true
    } else {
      isTouched = false
      false
    }
  }

  override fun updateRect(canvas: Canvas, scale: Float, angle: Float, pivotX: Float, pivotY: Float) {
    matrix.reset()
    matrix.setRotate(angle, pivotX, pivotY)
    matrix.postScale(scale, scale, pivotX, pivotY)
    // mapRect writes the axis-aligned bounds of the rotated, scaled rect back into rectF, so each
    // call builds on the previous result.
    matrix.mapRect(rectF)
  }

  override fun checkRotate(angle: Float, scale: Float): Boolean {
    // The probe rect runs from the metadata origin to half the width and half the height. With
    // x=0, y=0, width=100 and height=60 it is (0,0,50,30), which is then rotated and scaled about
    // the metadata centre.
    checkRotated.set(metaData().x.toFloat(), metaData().y.toFloat(), (metaData().x + metaData().width / 2).toFloat(),
      (metaData().y + metaData().height / 2).toFloat())
    matrix.reset()
    matrix.setRotate(angle, metaData().centerX().toFloat(), metaData().centerY().toFloat())
    matrix.postScale(scale, scale, metaData().centerX().toFloat(), metaData().centerY().toFloat())
    matrix.mapRect(checkRotated)
    return limit.contains(checkRotated)
  }

  override fun checkScale(angle: Int, scale: Float): Boolean {
    checkScale.set(metaData().x.toFloat(), metaData().y.toFloat(), (metaData().x + metaData().width / 2).toFloat(),
      (metaData().y + metaData().height / 2).toFloat())
    matrix.reset()
    matrix.setRotate(angle.toFloat(), metaData().centerX().toFloat(), metaData().centerY().toFloat())
    matrix.postScale(scale, scale, metaData().centerX().toFloat(), metaData().centerY().toFloat())
    matrix.mapRect(checkScale)
    return limit.contains(checkScale)
  }

  override fun limitBy(limit: RectF) {
    this.limit = limit
  }

  override fun moveTo(x: Int, y: Int) {
    // Enlarge the proposed rect to account for the sticker's rotation
    val sin = sin(abs(metadata.rotate % 90).toDouble())
    val scaleFactor = (rectF.width() + sin * (sqrt(2.0) - 1)) / rectF.width()

    // Integer division puts the pivot a quarter width to the right of x: with x=10 and width=100
    // it is (10+10+50)/2=35.
    val pivotX = ((x + x + metadata.width / 2) / 2).toFloat()
    val pivotY = ((y + y + metadata.height / 2) / 2).toFloat()

    movementProposalRect.set(rectF)
    matrix.reset()
    matrix.postScale(scaleFactor.toFloat(), scaleFactor.toFloat(), pivotX, pivotY)
    matrix.postTranslate((x - metadata.x).toFloat(), (y - metadata.y).toFloat())
    matrix.mapRect(movementProposalRect)

    // When the proposal leaves the limit, an axis updates only if the new coordinate equals the
    // current one. For example, moving x from 40 to 50 passes the first test but fails the check
    // 40>=50.
    if (limit.contains(movementProposalRect) || metaData().x <= x) {
      if (limit.contains(movementProposalRect) || metaData().x >= x) {
        metaData().x = x
      }

    }
    if (limit.contains(movementProposalRect) || metaData().y <= y) {
      if (limit.contains(movementProposalRect) || metaData().y >= y) {
        metaData().y = y
      }
    }
  }
}
