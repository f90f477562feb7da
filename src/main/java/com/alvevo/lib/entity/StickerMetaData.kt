/*
 * StickerMetaData holds a sticker's size, frame and extension, plus mutable placement, and derives
 * a center and corner points from them. Equality and hashing ignore placement, so a moved or
 * scaled sticker stays equal.
 */
package com.alvevo.lib.entity

import android.graphics.Point
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class StickerMetaData(
  val width: Int,
  val height: Int,
  val frame: FrameImpl,
  val extension: String?) : PaperParcelable {
  var x: Int = 0
  var y: Int = 0
  var rotate: Int = 0
  var scale: Float = 1.0f

  /**
   * This is integer math: with x = 100 and width = 80, (100 + 100 + 40) / 2 = 120.
   */
  fun centerX(): Int = (x + x + width / 2) / 2

  fun centerY(): Int = (y + y + height / 2) / 2

  /**
   * The corner offset is width / 4, rounded down by integer division, then scaled: width 80 at
   * scale 2 gives 20 * 2 = 40, so x = 120 + 40 = 160. The scale argument is used, not the scale
   * field.
   */
  fun getTopRightPosition(scale: Float): Point {
    return Point((centerX() + (width / 2 / 2 * scale)).toInt(), (centerY() - (height / 2 / 2 * scale)).toInt())
  }

  fun getTopLeftPosition(scale: Float): Point {
    return Point((centerX() - (width / 2 / 2 * scale)).toInt(), (centerY() - (height / 2 / 2 * scale)).toInt())
  }

  fun getBottomRightPosition(scale: Float): Point {
    return Point((centerX() + (width / 2 / 2 * scale)).toInt(), (centerY() + (height / 2 / 2 * scale)).toInt())
  }

  fun getBottomLeftPosition(scale: Float): Point {
    return Point((centerX() - (width / 2 / 2 * scale)).toInt(), (centerY() + (height / 2 / 2 * scale)).toInt())
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StickerMetaData) return false
    if (width != other.width || height != other.height || frame != other.frame || extension != other.extension) return false

    return true
  }

  override fun hashCode(): Int {
    var result = width
    result = 31 * result + height
    result = 31 * result + frame.hashCode()
    result = 31 * result + (extension?.hashCode() ?: 0)
    return result
  }

  companion object {
    @JvmField val CREATOR = PaperParcelStickerMetaData.CREATOR
  }
}
