/*
 * Builds a fresh like animation set on each call. A spring-interpolated animation from
 * R.anim.anim_double_like runs alongside a 300 ms fade-in, and a 300 ms fade-out begins once the
 * resource animation's duration has elapsed.
 */
package com.sylefen.mobile.filter;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.alvevo.lib.view.animation.SpringInterpolator;
import com.jet8coin.mobile.R;

/**
 * Utility class for the double tap like animation. Provides reusable animation sets.
 */
public final class LikeAnimations {
  public static AnimationSet createDoubleLikeAnimation(Context context) {
    // Passing false lets each child keep its own interpolator instead of sharing one.
    AnimationSet animation = new AnimationSet(false);
    animation.setFillBefore(true);
    animation.setFillAfter(true);

    Animation animSet = AnimationUtils.loadAnimation(context, R.anim.anim_double_like);
    animSet.setInterpolator(new SpringInterpolator());
    animation.addAnimation(animSet);

    AlphaAnimation an1 = new AlphaAnimation(0f, 1f);
    an1.setInterpolator(new DecelerateInterpolator());
    an1.setDuration(300);

    animation.addAnimation(an1);
    AlphaAnimation an2 = new AlphaAnimation(1f, 0f);
    an2.setInterpolator(new AccelerateInterpolator());
    an2.setDuration(300);
    // The fade-out waits for the resource animation's full length. For a 600 ms resource animation
    // the view fades out between 600 and 900 ms, and fill-after then holds it invisible.
    an2.setStartOffset(animSet.getDuration());
    animation.addAnimation(an2);
    
    return animation;
  }
}
