/*
 * Carries an optional image URL as a Glide model, or takes it from a frame.
 */
package com.alvevo.lib.thirdparty.glide

import com.alvevo.lib.entity.FrameImpl

data class ImageCache(val url: String? = null) {
  constructor(frame: FrameImpl) : this(frame.implFrame)
}
