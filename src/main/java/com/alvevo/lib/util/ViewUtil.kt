/*
 * Helpers that show, hide and animate views. Fades and crossfades drive each view's
 * ViewPropertyAnimator, switching visibility between VISIBLE and GONE around the alpha change,
 * while the pulse plays a view Animation loaded from a library resource.
 */
@file:JvmName("ViewUtil")

package com.alvevo.lib.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.AnimationUtils

import com.alvevo.lib.R

fun View.getColorCompat(colorId: Int) = ContextCompat.getColor(context, colorId)

fun View.fadeIn(durationMillis: Int) {
    // Setting alpha to 0 before making the view visible keeps it from briefly showing at full
    // opacity.
    alpha = 0f
    visibility = View.VISIBLE
    // The null listener clears one left by an earlier fadeOut on this animator, which would
    // otherwise set GONE when the fade-in ends.
    animate()
            .setDuration(durationMillis.toLong())
            .alpha(1f)
            .setListener(null)
}

/**
 * Fades the view out, then hides it and restores its alpha.
 */
fun View.fadeOut(durationMillis: Int) {
    animate().alpha(0f)
            .setDuration(durationMillis.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Restoring alpha after hiding lets a later plain VISIBLE show the view
                    // opaque.
                    this@fadeOut.visibility = View.GONE
                    this@fadeOut.alpha = 1f
                }
            })
}

/**
 * Pulse animate a view
 */
fun pulseAnimate(view: View, context: Context) {
    val pulseAnim = AnimationUtils.loadAnimation(context, R.anim.pulse_lib)
    view.animation = pulseAnim
    view.startAnimation(pulseAnim)
}

/**
 * Performs a crossfade animation between 2 views.
 */
fun crossfade(toHide: View, hideDuration: Int, toShow: View, showDuration: Int) {
    toShow.alpha = 0f
    toShow.visibility = View.VISIBLE
    // The null listener clears any hide listener left on toShow's animator.
    toShow.animate()
            .setDuration(showDuration.toLong())
            .alpha(1f)
            .setListener(null)

    // Runs alongside the fade-in; toHide is left at alpha 0 once GONE.
    toHide.animate().alpha(0f).setDuration(hideDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    toHide.visibility = View.GONE
                }
            })
}
