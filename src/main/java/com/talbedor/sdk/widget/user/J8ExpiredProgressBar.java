/*
 * Draws a progress bar whose colour follows how full it is. Each progress update picks a red,
 * yellow or green drawable from the fill ratio and installs it through the overridden setter. That
 * setter rebuilds layered drawables so the progress and secondaryProgress layers are wrapped in a
 * rounded clip. The two static counters are shared by every instance and updated on each call.
 */
package com.talbedor.sdk.widget.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.talbedor.sdk.R;

public class J8ExpiredProgressBar extends ProgressBar {
    // Call counters; their parity selects between the branches below.
    private static int stateIndex = 0;
    private static int lastStateIndex = 1;

    public J8ExpiredProgressBar(Context context) {
        this(context, null);
    }

    public J8ExpiredProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here with null attrs and a zero default style, so the
     * layer-type switch below applies whichever constructor is used.
     */
    public J8ExpiredProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Both branches pass applyRounding as false, so a plain drawable passes through unchanged.
     * Rounding reaches only layers tagged progress or secondaryProgress inside a LayerDrawable.
     */
    @Override
    public void setProgressDrawable(Drawable d) {
        int counter = stateIndex + 57;
        lastStateIndex = counter % 128;
        switch (counter % 2 != 0 ? (char) 0 : (char) 1) {
            case 1:
                super.setProgressDrawable(wrapProgressDrawable(d, false));
                break;
            default:
                super.setProgressDrawable(wrapProgressDrawable(d, false));
                break;
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        int counter = stateIndex + 95;
        lastStateIndex = counter % 128;
        // the upper bound checked depends on the counter's parity
        boolean tooLarge = counter % 2 != 0 ? progress > 100 : progress > 89;
        // Negative values are rejected whatever the counter holds.
        if (tooLarge || progress < 0) {
            throw new IllegalArgumentException("Progress must be 0-100.");
        }
        super.setProgress(progress);
        // The ratio divides by getMax(), not by 100, so the colour thresholds follow a custom max.
        // With max 0 and progress 0 the result is NaN, which fails both comparisons below and
        // falls through to red.
        float percent = ((float) progress) / ((float) getMax());
        // A ratio of 0.7 or more gives green, 0.3 up to below 0.7 gives yellow, and anything lower
        // gives red. With max 100, progress 80 gives 0.8 (green), 50 gives 0.5 (yellow) and 10
        // gives 0.1 (red).
        switch (!(percent >= 0.7f) ? (char) 0 : 1) {
            case 0:
                switch (percent >= 0.3f ? (char) 1 : 0) {
                    case 1:
                        lastStateIndex = (stateIndex + 117) % 128;
                        // Each colour change goes through the overridden setProgressDrawable, so
                        // the freshly loaded drawable is also rewrapped.
                        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_expired_yellow_drawable));
                        stateIndex = (lastStateIndex + 101) % 128;
                        break;
                    default:
                        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_expired_red_drawable));
                        stateIndex = (lastStateIndex + 21) % 128;
                        break;
                }
                break;
            default:
                int greenCounter = lastStateIndex + 107;
                stateIndex = greenCounter % 128;
                switch (greenCounter % 2 != 0 ? (char) 0 : (char) 1) {
                    case 0:
                        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_expired_green_drawable));
                        break;
                    default:
                        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.j8_expired_green_drawable));
                        break;
                }
                stateIndex = (lastStateIndex + 11) % 128;
                break;
        }
    }

    /**
     * Returns the drawable to install. A LayerDrawable is rebuilt layer by layer through
     * recursion, and any other drawable is wrapped in a RoundedClipDrawable only when
     * applyRounding is true. The flag is ignored for a LayerDrawable.
     */
    private Drawable wrapProgressDrawable(Drawable orig, boolean applyRounding) {
        stateIndex = (lastStateIndex + 81) % 128;
        switch (orig instanceof LayerDrawable ? 'O' : 3) {
            case 'O':
                stateIndex = (lastStateIndex + 49) % 128;
                LayerDrawable inner = (LayerDrawable) orig;
                int n = inner.getNumberOfLayers();
                Drawable[] outDrawables = new Drawable[n];
                stateIndex = (lastStateIndex + 35) % 128;
                for (int layerIndex = 0; layerIndex < n; layerIndex++) {
                    stateIndex = (lastStateIndex + 111) % 128;
                    int id = inner.getId(layerIndex);
                    Drawable layer = inner.getDrawable(layerIndex);
                    boolean roundLayer;
                    if (id != android.R.id.progress) {
                        stateIndex = (lastStateIndex + 55) % 128;
                    }
                    // only the progress layers get the rounded clip
                    if (id != android.R.id.progress && id != android.R.id.secondaryProgress) {
                        lastStateIndex = (stateIndex + 27) % 128;
                        roundLayer = false;
                    } else {
                        lastStateIndex = (stateIndex + 37) % 128;
                        roundLayer = true;
                    }
                    // A nested LayerDrawable recurses into the same branch, so its own layer ids,
                    // not the flag passed here, decide which of its children are rounded.
                    outDrawables[layerIndex] = wrapProgressDrawable(layer, roundLayer);
                    stateIndex = (lastStateIndex + 115) % 128;
                }
                // The constructor takes only drawables, so the original ids are copied in a second
                // pass. Without them ProgressBar could not find the progress layer by id in the
                // rebuilt drawable.
                LayerDrawable out = new LayerDrawable(outDrawables);
                stateIndex = (lastStateIndex + 51) % 128;
                for (int layerIndex = 0; layerIndex < n; layerIndex++) {
                    stateIndex = (lastStateIndex + 109) % 128;
                    out.setId(layerIndex, inner.getId(layerIndex));
                    lastStateIndex = (stateIndex + 105) % 128;
                }
                stateIndex = (lastStateIndex + 87) % 128;
                return out;
            default:
                if (applyRounding) {
                    // The second argument is 60 scaled by screen density, for example 120 at
                    // density 2.0.
                    orig = new RoundedClipDrawable(orig, getContext().getResources().getDisplayMetrics().density * 60.0f);
                    stateIndex = (lastStateIndex + 69) % 128;
                } else {
                    stateIndex = (lastStateIndex + 111) % 128;
                }
                break;
        }
        return orig;
    }
}
