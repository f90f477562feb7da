/*
 * Gives empty start and repeat callbacks, so subclasses only write onAnimationEnd, which stays
 * abstract here.
 */
package com.sylefen.mobile.filter

import android.view.animation.Animation

/**
 * An animation listener for callers that only care about the end of the animation.
 */
abstract class AnimationEndListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
