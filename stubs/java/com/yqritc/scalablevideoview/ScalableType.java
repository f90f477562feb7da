/*
 * Stand-in for the android-scalablevideoview library's ScalableType (not served by Maven Central):
 * how the video is fitted into the view.
 */
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** Stretched to the view's size, as a TextureView draws it. */
    NONE,
    /** Scaled to fill the view, keeping its aspect ratio, cropping what overflows. */
    CENTER_CROP
}
