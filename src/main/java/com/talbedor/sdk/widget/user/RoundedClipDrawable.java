/*
 * Wraps another drawable and draws only a left-aligned slice of it, clipped to a rectangle with
 * optionally rounded corners, whose width grows with the level from 0 to 10000. Nearly every
 * Drawable call is passed on to the inner drawable held in a RoundedState. This class also serves
 * as that inner drawable's callback, so its invalidate and scheduling requests reach whatever
 * hosts the wrapper. A level change asks for a redraw, and draw rebuilds the clip path each time
 * from the current bounds and level. RoundedState is also the ConstantState; it hands out copies
 * through newDrawable once computeCanConstantState has found the inner drawable shareable.
 */
package com.talbedor.sdk.widget.user;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Wraps a drawable and clips it to a rounded rectangle whose width follows the level (0..10000).
 */
final class RoundedClipDrawable extends Drawable implements Drawable.Callback {
    /**
     * Static, so shared by every instance; most methods read one of these two counters and
     * overwrite the other with arithmetic on it.
     */
    private static int sCounterA = 0;
    private static int sCounterB = 1;
    /**
     * Eight values in the x,y-per-corner order that Path.addRoundRect expects. When null, draw
     * clips to a plain rectangle instead.
     */
    private float[] mRadii;
    /**
     * Scratch objects reused on every draw call. draw resets the path and overwrites both
     * rectangles before using them, so nothing carries over between frames.
     */
    private final Rect mBoundsRect = new Rect();
    private final Path mClipPath = new Path();
    private final RectF mRectF = new RectF();
    /**
     * Holds the wrapped drawable and the configuration mask; it is returned as the ConstantState
     * and shared with copies.
     */
    private RoundedState mState;

    /**
     * Used by RoundedState.newDrawable. The byte argument is ignored and only gives this
     * constructor a signature distinct from the private one.
     */
    RoundedClipDrawable(RoundedState state, Resources resources, byte b) {
        this(state, resources);
    }

    /**
     * The new state copies the inner drawable out of the given state, or stays empty when that
     * state is null. mRadii is not set here.
     */
    private RoundedClipDrawable(RoundedState state, Resources resources) {
        this.mState = new RoundedState(state, this, resources);
    }

    /**
     * Starts from an empty state, then stores the given drawable directly. A positive radius is
     * copied into all eight slots, so every corner gets the same x and y radius; for example, 8f
     * yields {8,8,8,8,8,8,8,8}. Zero or a negative radius leaves mRadii null, so the clip has
     * square corners.
     */
    RoundedClipDrawable(Drawable drawable, float radius) {
        this(null, null);
        float[] radii = null;

        if (radius > 0)
        {
            radii = new float[8];
            for (int i = 0; i < 8; i++) {
                radii[i] = radius;
            }
        }

        this.mRadii = radii;
        this.mState.mDrawable = drawable;
    }

    /**
     * Passes the inner drawable's invalidation up to this wrapper's own callback, naming this
     * wrapper as the source, so the host view redraws the clipped result. Nothing is passed on
     * when SDK_INT is below 11 or when no callback is attached. Both arms of the inner switch make
     * the same call.
     */
    @Override
    public final void invalidateDrawable(Drawable who) {
        int i = sCounterB;
        int i1 = (i ^ 0x71) - ~((i & 0x71) << 1) - 1;
        sCounterA = i1 % 128;
        if (i1 % 2 != 0) {}
        switch (Build.VERSION.SDK_INT < 11 ? 10 : 64) {
            case 10:
                break;
            default:
                {
                    int i2 = sCounterA;
                    int i3 = i2 & 5;
                    int i4 = i2 | 5;
                    int i5 = ((i4 & i3) << 1) + (i3 ^ i4);
                    sCounterB = i5 % 128;
                    if (i5 % 2 == 0) {}
                    Drawable.Callback callback = getCallback();
                    switch (callback == null ? 72 : 69) {
                        case 72:
                            break;
                        default:
                            {
                                int i6 = sCounterB;
                                int i7 = ((i6 ^ 0x61 | i6 & 0x61) << 1) - (~i6 & 0x61 | i6 & ~0x61);
                                sCounterA = i7 % 128;
                                switch (i7 % 2 == 0 ? 1 : 0) {
                                    case 1:
                                        callback.invalidateDrawable(this);
                                        break;
                                    default:
                                        callback.invalidateDrawable(this);
                                        break;
                                }
                                int i8 = sCounterB;
                                int i9 = (i8 | 0x4e) + (i8 & 0x4e);
                                int i10 = (i9 | 0xffffffff) + (i9 & ~0);
                                sCounterA = i10 % 128;
                                if (i10 % 2 != 0) {}
                                break;
                            }
                    }
                    break;
                }
        }
        int i2 = sCounterB;
        int i3 = ((i2 | 7) << 1) - (i2 ^ 7);
        sCounterA = i3 % 128;
        if (i3 % 2 == 0) {}
    }

    /**
     * Passes the inner drawable's animation frames to this wrapper's callback, with this wrapper
     * as the owner. Whether the call is made depends first on an SDK_INT check, whose threshold
     * (11 or 39) is picked by the parity of the counter result, and then on a callback being
     * attached.
     */
    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        int i = sCounterA;
        int i1 = i & 0x49;
        int i2 = i | 0x49;
        int i3 = ((i2 & i1) << 1) + (i1 ^ i2);
        sCounterB = i3 % 128;
        l1: {
            switch (i3 % 2 != 0 ? 98 : 43) {
                case 98:
                    switch (Build.VERSION.SDK_INT < 11 ? 21 : 24) {
                        case 21:
                            break l1;
                        default:
                            break;
                    }
                    break;
                default:
                    switch (Build.VERSION.SDK_INT < 39 ? 85 : 77) {
                        case 85:
                            break l1;
                        default:
                            break;
                    }
                    break;
            }
            // Fetched only after the SDK checks above; a null callback drops the request silently.
            Drawable.Callback callback = getCallback();
            switch (callback == null ? 0 : 1) {
                case 0:
                    break;
                default:
                    {
                        int i4 = sCounterA;
                        int i5 = (i4 | 0x61) << 1;
                        int i6 = i4 ^ 0x61;
                        int i7 = ((-i6 | i5) << 1) - (-i6 ^ i5);
                        sCounterB = i7 % 128;
                        switch (i7 % 2 != 0 ? 92 : 12) {
                            case 92:
                                callback.scheduleDrawable(this, what, when);
                                break;
                            default:
                                {
                                    callback.scheduleDrawable(this, what, when);
                                    ((RoundedClipDrawable) null).superHashCode();
                                    break;
                                }
                        }
                        break;
                    }
            }
        }
        int i4 = sCounterB;
        int i5 = (i4 & 0x1b | i4 ^ 0x1b) + (i4 & 0x1b);
        sCounterA = i5 % 128;
        if (i5 % 2 == 0) {}
    }

    /**
     * Cancels a scheduled runnable through this wrapper's callback, naming this wrapper as the
     * owner. As with scheduling, an SDK_INT check against 11 or 113, picked by counter parity,
     * decides whether the callback is reached at all. A null callback makes the call a no-op.
     */
    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        int i = 1;
        int i1 = sCounterA + 35 - 1;
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        sCounterB = i2 % 128;
        l1: {
            switch (i2 % 2 != 0 ? 0 : 1) {
                case 0:
                    switch (Build.VERSION.SDK_INT < 11 ? 60 : 80) {
                        case 80:
                            break;
                        default:
                            break l1;
                    }
                    break;
                default:
                    switch (Build.VERSION.SDK_INT < 113 ? 0 : 1) {
                        case 1:
                            break;
                        default:
                            break l1;
                    }
                    break;
            }
            int i3 = sCounterB;
            int i4 = ~(i3 & 0x37) & (i3 | 0x37);
            int i5 = (i3 & 0x37) << 1;
            int i6 = ((i5 & i4) << 1) + (i4 ^ i5);
            sCounterA = i6 % 128;
            if (i6 % 2 != 0) {}
            Drawable.Callback callback = getCallback();
            switch (callback == null ? 1 : 0) {
                case 1:
                    break;
                default:
                    {
                        int i7 = sCounterA;
                        int i8 = (i7 | 0x77) + (i7 & 0x77);
                        sCounterB = i8 % 128;
                        if (i8 % 2 == 0) {}
                        // Passes this wrapper rather than the given drawable, so the host matches
                        // the runnable to the same owner that scheduleDrawable registered.
                        callback.unscheduleDrawable(this, what);
                        int i9 = sCounterA;
                        int i10 = (i9 ^ 0x5d) - ~-(-((i9 & 0x5d) << 1)) - 1;
                        sCounterB = i10 % 128;
                        switch (i10 % 2 == 0 ? 0 : i) {
                            case 1:
                                break;
                            default:
                                {
                                    ((RoundedClipDrawable) null).superHashCode();
                                    break;
                                }
                        }
                        break;
                    }
            }
        }
        int i3 = sCounterA;
        int i4 = ((i3 & 0x30) << 1) + (i3 ^ 0x30) + 0 - 1;
        sCounterB = i4 % 128;
        if (i4 % 2 != 0) {}
    }

    /**
     * Returns the union of three masks: the base class's, the one stored in the state, and the
     * inner drawable's.
     */
    @Override
    public final int getChangingConfigurations() {
        int i = sCounterA;
        int i1 = i ^ 0x1b;
        int i2 = (i & 0x1b) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        sCounterB = i3 % 128;
        if (i3 % 2 == 0) {}
        int changingConfigurations = super.getChangingConfigurations();
        int i4 = this.mState.mChangingConfigurations;
        // The bit operations here amount to a plain OR. i7 becomes base | stored, and i10 becomes
        // i7 | inner. For example, 0x1, 0x4 and 0x0 give 0x5.
        int i5 = changingConfigurations ^ i4;
        int i6 = changingConfigurations & i4;
        int i7 = i6 & i5 | i5 ^ i6;
        int changingConfigurations1 = this.mState.mDrawable.getChangingConfigurations();
        int i8 = ~(i7 & changingConfigurations1) & (i7 | changingConfigurations1);
        int i9 = i7 & changingConfigurations1;
        int i10 = i9 & i8 | i8 ^ i9;
        int i11 = sCounterB;
        int i12 = ((i11 | 0x45) << 1) - (i11 ^ 0x45);
        sCounterA = i12 % 128;
        switch (i12 % 2 == 0 ? 1 : 0) {
            case 1:
                break;
            default:
                {
                    ((RoundedClipDrawable) null).superHashCode();
                    break;
                }
        }
        return i10;
    }

    /**
     * Reports the inner drawable's padding unchanged. The result is true when that drawable has
     * padding to report.
     */
    @Override
    public final boolean getPadding(Rect padding) {
        int i = sCounterA;
        int i1 = (i | 0x65) + (i & 0x65);
        sCounterB = i1 % 128;
        if (i1 % 2 == 0) {}
        boolean padding2 = this.mState.mDrawable.getPadding(padding);
        int i2 = sCounterA;
        int i3 = i2 & 0x5b;
        int i4 = i2 & 0x5b | i2 ^ 0x5b;
        int i5 = (i4 | i3) + (i3 & i4);
        sCounterB = i5 % 128;
        switch (i5 % 2 != 0 ? 1 : 0) {
            case 0:
                {
                    ((RoundedClipDrawable) null).superHashCode();
                    break;
                }
            default:
                break;
        }
        return padding2;
    }

    /**
     * Updates the inner drawable first and the wrapper second. The returned value is the wrapper's
     * own change flag from super.setVisible, not the inner drawable's.
     */
    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        int i = sCounterA;
        int i1 = i & ~0x5d | ~i & 0x5d;
        int i2 = (i & 0x5d) << 1;
        int i3 = ((i2 & i1) << 1) + (i1 ^ i2);
        sCounterB = i3 % 128;
        if (i3 % 2 == 0) {}
        this.mState.mDrawable.setVisible(visible, restart);
        boolean visible2 = super.setVisible(visible, restart);
        int i4 = sCounterB;
        int i5 = (i4 & 0x67 | i4 ^ 0x67) + (i4 & 0x67);
        sCounterA = i5 % 128;
        if (i5 % 2 == 0) {}
        return visible2;
    }

    /**
     * The wrapper keeps no alpha of its own. The value is stored only in the inner drawable, which
     * applies it when draw delegates to it.
     */
    @Override
    public final void setAlpha(int alpha) {
        int i1 = sCounterA;
        int i2 = ((i1 | 0x47) << 1) - (i1 ^ 0x47);
        sCounterB = i2 % 128;
        if (i2 % 2 == 0) {}
        this.mState.mDrawable.setAlpha(alpha);
        int i3 = sCounterA;
        int i4 = (i3 ^ 0x75) - ~-(-((i3 & 0x75) << 1)) - 1;
        sCounterB = i4 % 128;
        if (i4 % 2 != 0) {}
    }

    /**
     * Like alpha, the filter lives only on the inner drawable. Both branches of the switch make
     * the same call.
     */
    @Override
    public final void setColorFilter(ColorFilter cf) {
        int i = sCounterA;
        int i1 = ((i & 0x21) << 1) + (~(i & 0x21) & (i | 0x21));
        sCounterB = i1 % 128;
        switch (i1 % 2 != 0 ? 76 : 78) {
            case 78:
                {
                    this.mState.mDrawable.setColorFilter(cf);
                    ((RoundedClipDrawable) null).superHashCode();
                    break;
                }
            default:
                this.mState.mDrawable.setColorFilter(cf);
                break;
        }
        int i2 = sCounterA;
        int i3 = ((i2 | 0x23) << 1) - (i2 ^ 0x23);
        sCounterB = i3 % 128;
        switch (i3 % 2 != 0 ? 0 : 1) {
            default:
                return;
        }
    }

    /**
     * Returns the inner drawable's opacity as it is; the slice hidden by the clip is not taken
     * into account.
     */
    @Override
    public final int getOpacity() {
        int i = sCounterB;
        int i1 = (i & ~0x29 | ~i & 0x29) - ~((i & 0x29) << 1) - 1;
        sCounterA = i1 % 128;
        if (i1 % 2 != 0) {}
        int opacity = this.mState.mDrawable.getOpacity();
        int i2 = sCounterA;
        int i3 = i2 & ~0x5d | ~i2 & 0x5d;
        int i4 = -((i2 & 0x5d) << 1);
        int i5 = ((-i4 | i3) << 1) - (-i4 ^ i3);
        sCounterB = i5 % 128;
        switch (i5 % 2 != 0 ? 1 : 0) {
            default:
                return opacity;
        }
    }

    /**
     * True only when the inner drawable reacts to state, so the framework passes state changes to
     * onStateChange.
     */
    @Override
    public final boolean isStateful() {
        int i = 0;
        int i1 = sCounterB;
        int i2 = (i1 & 0x59 | i1 ^ 0x59) + (i1 & 0x59);
        sCounterA = i2 % 128;
        boolean stateful;
        switch (i2 % 2 == 0 ? 0 : 1) {
            case 0:
                stateful = this.mState.mDrawable.isStateful();
                break;
            default:
                stateful = this.mState.mDrawable.isStateful();
                break;
        }
        int i3 = sCounterB;
        int i4 = ((i3 | 0x36) << 1) - (i3 ^ 0x36);
        int i5 = (i4 | 0xffffffff) + (i4 & ~0);
        sCounterA = i5 % 128;
        switch (i5 % 2 != 0 ? 1 : i) {
            case 0:
                break;
            default:
                {
                    ((RoundedClipDrawable) null).superHashCode();
                    break;
                }
        }
        return stateful;
    }

    /**
     * Passes the state set on. The result of setState tells the framework whether a redraw is
     * needed.
     */
    @Override
    protected final boolean onStateChange(int[] state) {
        int i = sCounterA;
        int i1 = ((i | 0x4f) << 1) - (i ^ 0x4f);
        sCounterB = i1 % 128;
        if (i1 % 2 == 0) {}
        boolean state2 = this.mState.mDrawable.setState(state);
        int i2 = sCounterA + 91;
        sCounterB = i2 % 128;
        if (i2 % 2 != 0) {}
        return state2;
    }

    /**
     * The clip width in draw depends on the level, so every level change invalidates the wrapper
     * and returns true. The inner drawable also receives the level, in case it reacts to it.
     */
    @Override
    protected final boolean onLevelChange(int level) {
        int i1 = sCounterA;
        int i2 = i1 & 0x3d;
        int i3 = i1 & 0x3d | i1 ^ 0x3d;
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        sCounterB = i4 % 128;
        if (i4 % 2 == 0) {}
        this.mState.mDrawable.setLevel(level);
        invalidateSelf();
        int i5 = sCounterA;
        int i6 = i5 & 0x63;
        int i7 = -(i5 & 0x63 | i5 ^ 0x63);
        int i8 = ((-i7 | i6) << 1) - (-i7 ^ i6);
        sCounterB = i8 % 128;
        if (i8 % 2 != 0) {}
        return true;
    }

    /**
     * The inner drawable gets the full bounds. Only the clip in draw narrows what is shown, so the
     * visible part keeps the layout of the full image rather than being squeezed.
     */
    @Override
    protected final void onBoundsChange(Rect bounds) {
        int i = sCounterA + 47 - 1;
        int i1 = ((i & ~0) << 1) + ~i;
        sCounterB = i1 % 128;
        switch (i1 % 2 != 0 ? 1 : 0) {
            case 1:
                this.mState.mDrawable.setBounds(bounds);
                break;
            default:
                this.mState.mDrawable.setBounds(bounds);
                break;
        }
        int i2 = sCounterB;
        int i3 = (i2 | 0x31) + (i2 & 0x31);
        sCounterA = i3 % 128;
        if (i3 % 2 == 0) {}
    }

    /**
     * Sizes come from the inner drawable, so the wrapper measures as the full image whatever the
     * level.
     */
    @Override
    public final int getIntrinsicWidth() {
        int i = sCounterA;
        int i1 = ((i | 0x21) << 1) - ~-((i | 0x21) & ~(i & 0x21)) - 1;
        sCounterB = i1 % 128;
        int intrinsicWidth;
        switch (i1 % 2 != 0 ? 30 : 8) {
            case 30:
                intrinsicWidth = this.mState.mDrawable.getIntrinsicWidth();
                break;
            default:
                {
                    intrinsicWidth = this.mState.mDrawable.getIntrinsicWidth();
                    ((RoundedClipDrawable) null).superHashCode();
                    break;
                }
        }
        return intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        int i = sCounterB;
        int i1 = i & 0x3f;
        int i2 = -(i | 0x3f);
        int i3 = ((-i2 | i1) << 1) - (-i2 ^ i1);
        sCounterA = i3 % 128;
        int intrinsicHeight;
        switch (i3 % 2 == 0 ? 0 : 1) {
            case 1:
                {
                    intrinsicHeight = this.mState.mDrawable.getIntrinsicHeight();
                    ((RoundedClipDrawable) null).superHashCode();
                    break;
                }
            default:
                intrinsicHeight = this.mState.mDrawable.getIntrinsicHeight();
                break;
        }
        return intrinsicHeight;
    }

    /**
     * Returns null when the inner drawable cannot give its own ConstantState, which also stops
     * copies from being made.
     */
    @Override
    public final Drawable.ConstantState getConstantState() {
        RoundedState state = null;
        int i = sCounterA;
        int i1 = (i & 0x53 | i ^ 0x53) + (i & 0x53);
        sCounterB = i1 % 128;
        if (i1 % 2 == 0) {}
        switch (!this.mState.computeCanConstantState() ? 77 : 20) {
            case 77:
                {
                    int i2 = sCounterA;
                    int i3 = (i2 ^ 0x61 | i2 & 0x61) << 1;
                    int i4 = -((i2 | 0x61) & ~(i2 & 0x61));
                    int i5 = ((i4 & i3) << 1) + (i3 ^ i4);
                    sCounterB = i5 % 128;
                    switch (i5 % 2 != 0 ? 1 : 0) {
                        default:
                            return state;
                    }
                }
            default:
                {
                    int i2 = sCounterA;
                    int i3 = ((i2 & 0x4f) << 1) + (~(i2 & 0x4f) & (i2 | 0x4f));
                    sCounterB = i3 % 128;
                    if (i3 % 2 == 0) {}
                    // Saves the combined mask into the state before handing it out, so copies made
                    // through newDrawable report the same configurations.
                    this.mState.mChangingConfigurations = getChangingConfigurations();
                    state = this.mState;
                    int i4 = sCounterA;
                    int i5 = ((i4 & 5) << 1) + (i4 ^ 5);
                    sCounterB = i5 % 128;
                    switch (i5 % 2 != 0 ? 70 : 13) {
                        case 70:
                            return state;
                        default:
                            {
                                ((RoundedClipDrawable) null).superHashCode();
                                return state;
                            }
                    }
                }
        }
    }

    /**
     * Clips the canvas to a strip that starts at the left edge of the bounds and is level/10000 of
     * their width, then draws the inner drawable through it. The clip is set up between save and
     * restore, so it never leaks to later drawing on the same canvas.
     */
    @Override
    public final void draw(Canvas canvas) {
        int i = 1;
        int i1 = sCounterA;
        int i2 = (i1 ^ 0x41 | i1 & 0x41) << 1;
        int i3 = -((i1 | 0x41) & ~(i1 & 0x41));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        sCounterB = i4 % 128;
        if (i4 % 2 == 0) {}
        Rect rect = this.mBoundsRect;
        Rect bounds = getBounds();
        int level = getLevel();
        int width = bounds.width();
        this.mClipPath.reset();
        // visible width: width scaled by level out of 10000
        int i5 = -((((-level | 0x2710) << 1) - (-level ^ 0x2710)) * width / 10000);
        int i6 = width - ~-((i5 | 0xffffffff) & ~(i5 & ~0)) - 1;
        int i7 = ((i6 | 0xffffffff) << 1) - ~i6;
        int height = bounds.height();
        rect.set(bounds);
        int left = rect.left;
        // These lines reduce to rect.right = left + i7, keeping the strip anchored at the left
        // edge. For example, left 10 and i7 50 give right 60.
        int i8 = ~i7 & left | ~left & i7;
        int i9 = -((left & i7) << 1);
        rect.right = ((-i9 & i8) << 1) + (-i9 ^ i8);
        this.mRectF.set(rect);
        // The path is rebuilt from scratch on each call, because the path was reset above and the
        // strip's width can change between frames.
        if (this.mRadii != null) {
            this.mClipPath.addRoundRect(this.mRectF, this.mRadii, Path.Direction.CW);
        } else {
            this.mClipPath.addRect(this.mRectF, Path.Direction.CW);
        }
        // Nothing is drawn when the visible width or the height is zero or negative, so level 0 or
        // empty bounds show nothing at all.
        l1: switch (i7 <= 0 ? 0 : 1) {
            case 1:
                {
                    int i10 = sCounterA;
                    int i11 = i10 & 0x13;
                    int i12 = i10 & 0x13 | i10 ^ 0x13;
                    int i13 = ((i11 | i12) << 1) - (i12 ^ i11);
                    sCounterB = i13 % 128;
                    switch (i13 % 2 != 0 ? 79 : 19) {
                        case 19:
                            {
                                ((RoundedClipDrawable) null).superHashCode();
                                switch (height <= 0 ? 48 : 40) {
                                    case 40:
                                        break;
                                    default:
                                        break l1;
                                }
                                break;
                            }
                        default:
                            switch (height <= 0 ? 0 : 1) {
                                case 1:
                                    break;
                                default:
                                    break l1;
                            }
                            break;
                    }
                    canvas.save();
                    // clipPath runs only on SDK 18 and above. Below that, the inner drawable is
                    // drawn without any clip, at full width and with square corners.
                    switch (Build.VERSION.SDK_INT < 18 ? 9 : 93) {
                        case 93:
                            {
                                int i14 = sCounterA + 45;
                                sCounterB = i14 % 128;
                                if (i14 % 2 == 0) {}
                                // If the canvas rejects path clipping, the exception is printed
                                // and the switch exits. The inner drawable is then still drawn,
                                // but unclipped.
                                try {
                                    canvas.clipPath(this.mClipPath);
                                } catch (UnsupportedOperationException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                int i15 = sCounterB + 9 - 1 - 1;
                                sCounterA = i15 % 128;
                                if (i15 % 2 != 0) {}
                                break;
                            }
                        default:
                            break;
                    }
                    // Runs only while the canvas is saved, so the clip set above applies to this
                    // call alone.
                    this.mState.mDrawable.draw(canvas);
                    canvas.restore();
                    int i14 = sCounterB;
                    int i15 = ((i14 & 0x3d) << 1) + (i14 & ~0x3d | ~i14 & 0x3d);
                    sCounterA = i15 % 128;
                    if (i15 % 2 != 0) {}
                    break;
                }
            default:
                break;
        }
        int i10 = sCounterA;
        int i11 = ((i10 | 9) << 1) - (i10 ^ 9);
        sCounterB = i11 % 128;
        switch (i11 % 2 == 0 ? 0 : i) {
            default:
                return;
        }
    }

    /**
     * Shared state that doubles as the ConstantState for copies. It holds the inner drawable and
     * the configuration mask, but not the corner radii. Its two static counters are separate from
     * the outer class's fields of the same names.
     */
    static final class RoundedState extends Drawable.ConstantState {
        private static int sCounterA = 0;
        private static int sCounterB = 1;
        int mChangingConfigurations;
        Drawable mDrawable;
        private boolean mCanConstantState;
        private boolean mCheckedConstantState;

        RoundedState(RoundedState orig, RoundedClipDrawable owner, Resources res) {
            // A null original, as passed by the radius constructor, leaves mDrawable null; the
            // caller must then set it. A non-null original is reached only after
            // computeCanConstantState found a ConstantState on its inner drawable, so that
            // drawable's getConstantState is expected to be non-null.
            if (orig != null) {
                if (res != null) {
                    // Uses the given resources when there are any, so the copy resolves resources
                    // for the new context, for example a different density.
                    this.mDrawable = orig.mDrawable.getConstantState().newDrawable(res);
                } else {
                    this.mDrawable = orig.mDrawable.getConstantState().newDrawable();
                }
                // Makes the new wrapper the copy's callback, so the copy's invalidate and
                // scheduling requests reach the wrapper's methods above.
                this.mDrawable.setCallback(owner);
                // The copy was built from a ConstantState, so it is marked shareable right away
                // and computeCanConstantState skips the check for it.
                this.mCanConstantState = true;
                this.mCheckedConstantState = true;
            }
        }

        /**
         * Makes a wrapper around a fresh copy of the inner drawable. The copy gets no radii
         * because mRadii lives outside this state, so it clips with square corners.
         */
        @Override
        public final Drawable newDrawable() {
            RoundedClipDrawable drawable = new RoundedClipDrawable(this, null, (byte) 0);
            int i = sCounterB;
            int i1 = (i ^ 0x53 | i & 0x53) << 1;
            int i2 = -(~i & 0x53 | i & ~0x53);
            int i3 = (i2 | i1) + (i1 & i2);
            sCounterA = i3 % 128;
            if (i3 % 2 == 0) {}
            return drawable;
        }

        /**
         * Same as newDrawable() but resolves the inner copy against the given resources.
         */
        @Override
        public final Drawable newDrawable(Resources res) {
            RoundedClipDrawable drawable = new RoundedClipDrawable(this, res, (byte) 0);
            int i = sCounterB;
            int i1 = (i | 0x49) + (i & 0x49);
            sCounterA = i1 % 128;
            if (i1 % 2 == 0) {}
            return drawable;
        }

        /**
         * Returns the mask that the outer getConstantState saved just before handing out this
         * state; until then it is 0.
         */
        @Override
        public final int getChangingConfigurations() {
            int i = sCounterA;
            int i1 = (i | 0x6b) << 1;
            int i2 = -((i | 0x6b) & ~(i & 0x6b));
            int i3 = (i2 | i1) + (i1 & i2);
            sCounterB = i3 % 128;
            int i4;
            switch (i3 % 2 != 0 ? 98 : 15) {
                case 15:
                    i4 = this.mChangingConfigurations;
                    break;
                default:
                    i4 = this.mChangingConfigurations;
                    break;
            }
            int i5 = sCounterA;
            int i6 = ~(i5 & 0x65) & (i5 | 0x65);
            int i7 = -((i5 & 0x65) << 1);
            int i8 = ((-i7 | i6) << 1) - (-i7 ^ i6);
            sCounterB = i8 % 128;
            if (i8 % 2 != 0) {}
            return i4;
        }

        /**
         * Caches its answer after the first run. The first call, or any call while
         * mCheckedConstantState is false, checks whether the inner drawable has a ConstantState
         * and stores that result. Later calls return the stored flag. States created from an
         * original skip the check, because the constructor already set both flags.
         */
        final boolean computeCanConstantState() {
            int i = 1;
            int i1 = sCounterA + 47;
            sCounterB = i1 % 128;
            l1: {
                switch (i1 % 2 != 0 ? 75 : 12) {
                    case 75:
                        switch (this.mCheckedConstantState ? 28 : 92) {
                            case 28:
                                break l1;
                            default:
                                break;
                        }
                        break;
                    default:
                        switch (this.mCheckedConstantState ? 0 : 1) {
                            case 1:
                                break;
                            default:
                                break l1;
                        }
                        break;
                }
                int i2 = sCounterB;
                int i3 = (i2 | 0x47) << 1;
                int i4 = -((i2 | 0x47) & ~(i2 & 0x47));
                int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
                sCounterA = i5 % 128;
                boolean z;
                l5: {
                    l6: {
                        switch (i5 % 2 == 0 ? 61 : 17) {
                            case 17:
                                {
                                    Drawable.ConstantState constantState = this.mDrawable.getConstantState();
                                    ((RoundedState) null).superHashCode();
                                    switch (constantState == null ? 60 : 10) {
                                        case 60:
                                            break l6;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                            default:
                                switch (this.mDrawable.getConstantState() == null ? 54 : 11) {
                                    case 11:
                                        break;
                                    default:
                                        break l6;
                                }
                                break;
                        }
                        int i6 = sCounterA;
                        int i7 = (i6 | 0x4e) + (i6 & 0x4e) + 0 - 1;
                        sCounterB = i7 % 128;
                        // Both arms are true: the inner drawable has a ConstantState, so the
                        // wrapper can be shared.
                        z = i7 % 2 == 0 ? true : true;
                        break l5;
                    }
                    int i6 = sCounterA;
                    int i7 = ((i6 & 0x69) << 1) + (i6 ^ 0x69);
                    sCounterB = i7 % 128;
                    // Both arms are false: without an inner ConstantState, getConstantState
                    // returns null.
                    z = i7 % 2 == 0 ? false : false;
                }
                // The flag and the checked marker are written together, so the inner drawable's
                // ConstantState is looked up at most once per state object.
                this.mCanConstantState = z;
                this.mCheckedConstantState = true;
                int i6 = sCounterB;
                int i7 = ((i6 & 0x6d) << 1) + (i6 ^ 0x6d);
                sCounterA = i7 % 128;
                switch (i7 % 2 != 0 ? 0 : i) {
                    default:
                        break;
                }
            }
            boolean z = this.mCanConstantState;
            int i2 = sCounterA;
            int i3 = ((i2 ^ 0x5f | i2 & 0x5f) << 1) - ~-((i2 | 0x5f) & ~(i2 & 0x5f)) - 1;
            sCounterB = i3 % 128;
            if (i3 % 2 != 0) {}
            return z;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
