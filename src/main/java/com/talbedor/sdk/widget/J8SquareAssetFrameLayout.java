/*
 * Passes the width spec in place of the height spec, so FrameLayout measures itself and its
 * children as a square sized by the width constraint, and the parent's height limit is ignored.
 */
package com.talbedor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of a marketplace cell that is as tall as it is wide.
 */
public final class J8SquareAssetFrameLayout extends FrameLayout {

    public J8SquareAssetFrameLayout(Context context) {
        super(context);
    }

    public J8SquareAssetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
