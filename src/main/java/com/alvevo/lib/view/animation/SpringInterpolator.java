/*
 * Eases an animation with a cubic rise to 1 over the first fifth of the input. It then swings once
 * around 1 with amplitude 0.1 and ends at 1.
 */
package com.alvevo.lib.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Interpolates like a spring more or less
 */
public class SpringInterpolator implements Interpolator {
  public SpringInterpolator() {}

  @SuppressWarnings("unused")
  public SpringInterpolator(Context context, AttributeSet attrs) {}

  @Override
  public float getInterpolation(float input) {
    // Both branches give 1 at input 0.2, so the curve has no jump there.
    if (input < .2) {
      return (float) Math.pow(5 * input, 3);
    } else {
      // Input 0.4 gives 1.1, input 0.8 gives 0.9, and input 1 gives 1.
      return (float) (Math.sin((input - .2) * (Math.PI * 2.5)) / 10. + 1);
    }
  }
}
